/*
 * Holds an address whose text fields arrive as Base64-encoded ciphertext. Every field has a
 * default, so JSON may omit any of them. decrypt yields a readable copy.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class AddressEntity(
  val country: String? = null,
  val province: String? = null,
  val city: String? = null,
  @Json(name = "address_line") val addressLine: String? = null,
  @Json(name = "postal_code") val postalCode: String? = null,
  @Json(name = "verified") val verified: Boolean = false
) {
  /**
   * Each non-null text field is passed through decryptBase64 with the given key. Null fields stay
   * null and verified is copied unchanged.
   */
  fun decrypt(privateKey: Encryption) = AddressEntity(
      country = country?.decryptBase64(privateKey),
      province = province?.decryptBase64(privateKey),
      city = city?.decryptBase64(privateKey),
      addressLine = addressLine?.decryptBase64(privateKey),
      postalCode = postalCode?.decryptBase64(privateKey),
      verified = verified
  )
}
