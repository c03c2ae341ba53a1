/*
 * Holds a user profile made of optional name, contact, birth date, address, nationality, ID and
 * gender parts, and combines two profiles part by part. mergeWithHash keeps only the parts this
 * profile already has. mergeWithRaw also takes parts from the other profile where this one has
 * none. Both merges pair list entries by phone number or email. getDisplayName picks the English
 * or local name and uses it to fill a string resource.
 */
package one.credify.core.newmodel

import android.content.res.Resources
import one.credify.core.model.LocationModel
import one.credify.core.model.NameModel
import one.credify.core.model.PhoneModel

data class ProfileModel(
    var name: NameModel? = null,
    val localName: NameModel? = null,
    val phones: List<PhoneModel>? = null,
    val emails: List<EmailModel>? = null,
    val dob: DOBModel? = null,
    val address: LocationModel? = null,
    val nationality: NationalityModel? = null,
    val giid: GIIDModel? = null,
    val gender: GenderModel? = null
) : Mergeable<ProfileModel> {
    /**
     * Only the first email counts, and the result is null when the list is null or empty.
     */
    val emailAddress: String?
        get() = emails?.firstOrNull()?.email
    val phone: PhoneModel?
        get() = phones?.firstOrNull()

    /**
     * The result's shape follows this profile: a part or list that is null here stays null even
     * when model has it, because model's parts only feed the nested merges.
     */
    override fun mergeWithHash(model: ProfileModel?): ProfileModel {
        if (model == null) return this
        // Each own phone or email is paired with the first model entry that has the same number or
        // address. An entry with no match still goes through mergeWithHash with null, and entries
        // found only in model are dropped.
        return ProfileModel(
            name = name?.mergeWithHash(model?.name),
            localName = localName?.mergeWithHash(model?.localName),
            phones = phones?.map { p ->
                model?.phones?.firstOrNull { it.phoneNumber == p.phoneNumber }
                    .let { mp -> p.mergeWithHash(mp) }
            },
            emails = emails?.map { e ->
                model?.emails?.firstOrNull { it.email == e.email }
                    .let { me -> e.mergeWithHash(me) }
            },
            dob = dob?.mergeWithHash(model?.dob),
            address = address?.mergeWithHash(model?.address),
            nationality = nationality?.mergeWithHash(model?.nationality),
            giid = giid?.mergeWithHash(model?.giid),
            gender = gender?.mergeWithHash(model?.gender)
        )
    }

    override fun mergeWithRaw(model: ProfileModel?): ProfileModel {
        if (model == null) return this
        // Each part falls back to model's value when this part is null or its merge returns null.
        // For example, with phones null here, model's phone list is used as it is.
        return ProfileModel(
            name = name?.mergeWithRaw(model?.name) ?: model?.name,
            localName = localName?.mergeWithRaw(model?.localName) ?: model?.localName,
            phones = phones?.map { p ->
                model?.phones?.firstOrNull { it.phoneNumber == p.phoneNumber }
                    .let { mp -> p.mergeWithRaw(mp) }
            } ?: model?.phones,
            emails = emails?.map { e ->
                model?.emails?.firstOrNull { it.email == e.email }
                    .let { me -> e.mergeWithRaw(me) }
            } ?: model?.emails,
            dob = dob?.mergeWithRaw(model?.dob) ?: model?.dob,
            address = address?.mergeWithRaw(model?.address) ?: model?.address,
            nationality = nationality?.mergeWithRaw(model?.nationality) ?: model?.nationality,
            giid = giid?.mergeWithRaw(model?.giid) ?: model?.giid,
            gender = gender?.mergeWithRaw(model?.gender) ?: model?.gender
        )
    }

    /**
     * Builds a new profile whose parts are each taken from that part's own clone call.
     */
    fun clone(): ProfileModel {
        return ProfileModel(
            name = name?.clone(),
            localName = localName?.clone(),
            phones = phones?.map { it.clone() },
            emails = emails?.map { it.clone() },
            dob = dob?.clone(),
            address = address?.clone(),
            nationality = nationality?.clone(),
            giid = giid?.clone(),
            gender = gender?.clone()
        )
    }

    fun getDisplayName(
        resources: Resources,
        resId: Int,
        isUsingEnglishName: Boolean
    ): String {
        val userEnglishName = name
        val userLocalName = localName
        // The flag only decides when both names are present; otherwise the available one is used
        val userName = when {
            // For example, with only localName set and the flag true, the local name is still
            // used.
            userEnglishName == null || userLocalName == null -> {
                userEnglishName ?: userLocalName
            }
            isUsingEnglishName -> {
                userEnglishName
            }
            else -> {
                userLocalName
            }
        }
        // The resource receives the first name and then the last name as format arguments. A
        // missing name or field becomes an empty string, so the result is never null.
        return resources.getString(resId, userName?.firstName ?: "", userName?.lastName ?: "")
    }
}
