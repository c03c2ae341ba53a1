/*
 * Holds a phone number with its country code and verified flag, and merges it with another Phone
 * under Mergeable; either merge returns this unchanged when the input is null.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Phone(val phoneNumber: String, val countryCode: String, var verified: Boolean) :
  Mergeable<Phone>, Serializable {

  override fun toString(): String {
    return "$countryCode $phoneNumber"
  }

  /**
   * Keeps this number and country code, taking only the verified flag from model.
   */
  override fun mergeWithHash(model: Phone?): Phone {
    if (model == null) return this
    return Phone(phoneNumber, countryCode, model.verified)
  }

  override fun mergeWithRaw(model: Phone?): Phone {
    if (model == null) return this
    return Phone(model.phoneNumber, model.countryCode, model.verified)
  }

  fun clone(verified: Boolean): Phone {
    return Phone(this.phoneNumber, this.countryCode, verified)
  }

  fun clone(): Phone {
    return Phone(this.phoneNumber, this.countryCode, this.verified)
  }

  fun toStringForTesting(): String = "Phone: $this, Verified: $verified"
}
