/*
 * Holds the details of one history entry. Every field is nullable, and the JSON key identity_type
 * is read into identityType through its Json name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentitySource

@JsonClass(generateAdapter = true)
data class HistoryDetailEntity(
  @Json(name = "identity_type")
  val identityType: IdentitySource?,
  val changes: List<String>?,
  val asset: AssetEntity?,
  val from: String?,
  val to: String?,
  val client: ClientEntity?,
  @Json(name = "offer")
  val offer: HistoryOfferEntity?
)
