/*
 * Holds a phone number with its country code, prints them space-separated with the code first, and
 * converts them to a Phone.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class UserPhoneNumber(
    val phoneNumber: String,
    val countryCode: String,
) : Serializable {

    override fun toString(): String {
        return "$countryCode $phoneNumber"
    }

    fun toPhone(): Phone {
        return Phone(phoneNumber, countryCode, false)
    }
}
