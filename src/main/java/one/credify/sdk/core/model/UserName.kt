/*
 * Holds a user's name parts, converts them to a Name with a fixed false flag, and builds a display
 * string whose word order follows the device language.
 */
package one.credify.sdk.core.model

import java.io.Serializable
import one.credify.sdk.core.util.LocaleUtils

data class UserName(
    val firstName: String,
    val lastName: String,
    val middleName: String?,
    val fullName: String?
) : Serializable {

    fun toName(): Name {
        return Name(firstName, lastName, middleName, fullName, false)
    }

    /**
     * A non-empty fullName wins; otherwise the last name leads when the device language is in the
     * last-first list. For first "Ana", last "Lee" and no middle name this gives "Lee Ana" or "Ana
     * Lee", with trim removing the space a missing middle name would leave.
     */
    override fun toString(): String {
        return fullName?.takeIf { it.isNotEmpty() }
            ?: if (LocaleUtils.getLanguageCodeForLastFirstNameOrder().contains(
                    LocaleUtils.getDeviceLanguageCode()
                )
            ) {
                "${lastName.plus(" ").plus((middleName ?: "")).trim()} ${firstName.trim()}"
            } else {
                "${firstName.plus(" ").plus((middleName ?: "")).trim()} ${lastName.trim()}"
            }
    }
}
