/*
 * Holds a government ID record whose fields map to JSON keys. decrypt produces a new copy in which
 * four string fields are passed through decryptBase64 with the given key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
class GIIDEntity(
  @Json(name = "value") var value: String?,
  @Json(name = "country") var country: String?,
  @Json(name = "issue_date") var issueDate: String?,
  @Json(name = "expiration_date") var expirationDate: String?,
  @Json(name = "giid_type") var giidType: String?,
  @Json(name = "verified") var verified: Boolean = false
) {
  /**
   * Null fields stay null without calling decryptBase64; giidType and verified are copied
   * unchanged, and this instance is not modified.
   */
  fun decrypt(privateKey: Encryption): GIIDEntity {
    return GIIDEntity(
        value = value?.decryptBase64(privateKey),
        country = country?.decryptBase64(privateKey),
        issueDate = issueDate?.decryptBase64(privateKey),
        expirationDate = expirationDate?.decryptBase64(privateKey),
        giidType = giidType,
        verified = verified
    )
  }
}
