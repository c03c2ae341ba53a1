/*
 * Models a profile whose nine parts may each be absent and map to JSON keys through Moshi; decrypt
 * rebuilds it part by part with one Encryption.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class ProfileEntity(
    @Json(name = "name") val name: NameEntity? = null,
    @Json(name = "local_name") val localName: NameEntity? = null,
    @Json(name = "emails") val emails: List<EmailEntity>? = null,
    @Json(name = "phones") val phones: List<PhoneEntity>? = null,
    @Json(name = "dob") val dob: DOBEntity? = null,
    @Json(name = "address") val address: AddressEntity? = null,
    @Json(name = "nationality") val nationality: NationalityEntity? = null,
    @Json(name = "giid") val giid: GIIDEntity? = null,
    @Json(name = "gender") val gender: GenderEntity? = null
) {
    /**
     * Builds a new instance and leaves this one as is: null parts stay null, while each present
     * part and each list element goes through its own decrypt with the same privateKey; an empty
     * list stays empty.
     */
    fun decrypt(privateKey: Encryption): ProfileEntity {
        return ProfileEntity(
            name = name?.decrypt(privateKey),
            localName = localName?.decrypt(privateKey),
            emails = emails?.map { it.decrypt(privateKey) },
            phones = phones?.map { it.decrypt(privateKey) },
            dob = dob?.decrypt(privateKey),
            address = address?.decrypt(privateKey),
            nationality = nationality?.decrypt(privateKey),
            giid = giid?.decrypt(privateKey),
            gender = gender?.decrypt(privateKey),
        )
    }
}
