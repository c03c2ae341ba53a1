/*
 * Holds a phone number, its country code and a verified flag, and merges with another copy; both
 * merges return this same instance on null input, otherwise a new object.
 */
package one.credify.core.model

import java.io.Serializable

import one.credify.core.newmodel.Mergeable

class PhoneModel(
    var phoneNumber: String? = "",
    var countryCode: String? = "",
    var verified: Boolean = false
) : Mergeable<PhoneModel>, Serializable {
    /**
     * Prints country code then number with no separator, null parts as nothing.
     */
    override fun toString(): String = "${this.countryCode ?: ""}${this.phoneNumber ?: ""}"

    override fun mergeWithHash(hash: PhoneModel?): PhoneModel {
        if (hash == null) {
            return this
        } else {
            // Keeps this number and code, taking only the verified flag from hash.
            return PhoneModel(phoneNumber, countryCode, hash.verified)
        }
    }

    override fun mergeWithRaw(raw: PhoneModel?): PhoneModel {
        if (raw == null) {
            return this
        } else {
            return PhoneModel(raw.phoneNumber, raw.countryCode, raw.verified)
        }
    }

    fun clone(): PhoneModel {
        return PhoneModel(phoneNumber, countryCode, verified)
    }
}
