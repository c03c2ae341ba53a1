/*
 * Holds a person's optional profile: names, email, phone, birth date, address and nationality,
 * each null by default and mapped to JSON names by @Json.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountProfileEntity(
    val name: NameEntity? = null,
    @Json(name = "local_name") val localName: NameEntity? = null,
    @Json(name = "email") val emailAddress: String? = null,
    val phone: PhoneEntity? = null,
    val dob: String? = null,
    val address: AddressEntity? = null,
    @Json(name = "nationality") val nationlity: String? = null,
)
