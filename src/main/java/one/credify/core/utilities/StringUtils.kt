/*
 * Holds string helpers for the SDK UI. One maps claim and scope keys to localized labels, and the
 * other checks password strength with a set of regex rules that must all pass.
 */
package one.credify.core.utilities

import android.content.res.Resources
import one.credify.sdk.R

object StringUtils {

    fun getTranslation(res: Resources, key: String): String {
        // Some keys share a label. For example, "phone" and "phone_number" both map to the
        // phone-number string, and "given_name" and "ekyc_first_name" both map to first name.
        return when (key) {
            "postal_code" -> R.string.credify_cc_lb_postal_code
            "finscore:band" -> R.string.credify_cc_lb_band
            "street_address" -> R.string.credify_cc_lb_street
            "profile_verified" -> R.string.credify_cc_lb_profile_verified
            "ekyc_issuing_country" -> R.string.credify_cc_lb_issuing_country
            "given_name" -> R.string.credify_cc_lb_first_name
            "gender" -> R.string.credify_cc_lb_gender
            "birthdate" -> R.string.credify_cc_lb_birthday
            "address" -> R.string.credify_cc_lb_address
            "family_name" -> R.string.credify_cc_lb_last_name
            "ekyc_first_name" -> R.string.credify_cc_lb_first_name
            "region" -> R.string.credify_cc_lb_region
            "ekyc_document_type" -> R.string.credify_cc_lb_document_type
            "phone_number" -> R.string.credify_cc_lb_phone_number
            "ekyc_document_number" -> R.string.credify_cc_lb_document_number
            "profile" -> R.string.credify_cc_lb_basic_profile
            "ekyc" -> R.string.credify_cc_lb_ekyc
            "ekyc_issuing_date" -> R.string.credify_cc_lb_issuing_date
            "email" -> R.string.credify_cc_lb_email
            "phone" -> R.string.credify_cc_lb_phone_number
            "middle_name" -> R.string.credify_cc_lb_middle_name
            "ekyc_last_name" -> R.string.credify_cc_lb_last_name
            "phone_number_verified" -> R.string.credify_cc_lb_phone_number_verified
            "country" -> R.string.credify_cc_lb_country
            "address_verified" -> R.string.credify_cc_lb_address_verified
            "email_verified" -> R.string.credify_cc_lb_email_verified
            "finscore:score" -> R.string.credify_cc_lb_score
            "locality" -> R.string.credify_cc_lb_locality
            "ekyc_date_of_expiry" -> R.string.credify_cc_lb_expired_at
            else -> 0
        }.run {
            // Zero marks an unknown key because Android never assigns 0 as a resource ID. Unknown
            // keys therefore return an empty string instead of throwing.
            if (this == 0) "" else res.getString(this)
        }
    }

    /**
     * Regex.matches must cover the whole input, and "." skips line breaks, so any password
     * containing a newline fails every check. "Passw0rd!" passes all five rules, while
     * "password1!" fails because it has no uppercase letter.
     */
    fun isValidPassword(password: String): Boolean {
        val hasUpperCase = Regex("^.*[A-Z]+.*$").matches(password)
        val hasLowerCase = Regex("^.*[a-z]+.*$").matches(password)
        val hasNumeric = Regex("^.*\\d.*$").matches(password)
        // Sets a minimum of 8 characters with no upper limit.
        val hasValidLength = Regex(".{8,}").matches(password)
        // The "$" is escaped only for Kotlin string templates. The trailing "-" is a literal
        // character in the class, so "#?!@$%^&*-" are the only accepted special characters.
        val hasSpecialCharacter = Regex("^.*[#?!@\$%^&*-]+.*$").matches(password)
        return hasUpperCase && hasLowerCase && hasNumeric && hasValidLength && hasSpecialCharacter
    }
}
