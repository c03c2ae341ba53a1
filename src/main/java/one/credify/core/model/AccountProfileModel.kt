/*
 * Holds a mutable account profile and builds a display name from its English or local name.
 */
package one.credify.core.model

import android.content.res.Resources

data class AccountProfileModel(
    var name: NameModel? = null,
    var localName: NameModel? = null,
    var emailAddress: String? = null,
    var phone: PhoneModel? = null,
    var dob: String? = null,
    var location: LocationModel? = null,
    var nationality: String? = null
) {
    /**
     * Picks one NameModel and passes its first and last names as the two format arguments of
     * resId.
     */
    fun getDisplayName(resources: Resources, resId: Int, isUsingEnglishName: Boolean): String {
        val userEnglishName = this.name
        val userLocalName = this.localName

        // The flag matters only when both names exist; otherwise whichever is present is used, so
        // a profile with only localName gives localName even when isUsingEnglishName is true.
        val nameModel: NameModel? = if (userEnglishName != null && userLocalName != null) {
            if (isUsingEnglishName) {
                userEnglishName
            } else {
                userLocalName
            }
        } else if (userEnglishName != null) {
            userEnglishName
        } else if (userLocalName != null) {
            userLocalName
        } else {
            null
        }

        // A missing model or name part becomes an empty string, so a profile with no names formats
        // two empty strings.
        val firstName = nameModel?.firstName ?: ""
        val lastName = nameModel?.lastName ?: ""

        return resources.getString(resId, firstName, lastName)
    }
}
