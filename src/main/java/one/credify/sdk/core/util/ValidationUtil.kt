package one.credify.sdk.core.util

import android.content.Context
import android.widget.Toast
import one.credify.sdk.core.model.UserProfile

object ValidationUtil {

    /**
     * True when the page may open; otherwise shows why in a toast and returns false.
     */
    fun showErrorIfShowPassportPageFails(context: Context, userProfile: UserProfile): Boolean =
        showErrorIfInvalid(context, userProfile)

    /**
     * Same checks as the passport page: true when the page may open, otherwise a toast names what
     * is missing.
     */
    fun showErrorIfShowServiceInstancePageFails(context: Context, userProfile: UserProfile): Boolean =
        showErrorIfInvalid(context, userProfile)

    /**
     * The user's id, phone number and country code are required.
     */
    private fun showErrorIfInvalid(context: Context, userProfile: UserProfile): Boolean {
        // Each blank field is named in order; with id and country code blank, the toast reads
        // "UserProfile lacks id, country code".
        val missing = listOf(
            "id" to userProfile.id,
            "phone number" to userProfile.phone.phoneNumber,
            "country code" to userProfile.phone.countryCode
        ).filter { it.second.isBlank() }.map { it.first }
        if (missing.isEmpty()) return true
        Toast.makeText(context, "UserProfile lacks ${missing.joinToString()}", Toast.LENGTH_LONG).show()
        return false
    }
}
