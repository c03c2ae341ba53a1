/*
 * Carries the parameters of a claim provider offer list request; Moshi serializes them under
 * snake_case keys, and only local_id is non-nullable.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClaimProviderOfferListRequest(
  @Json(name = "local_id") val localId: String,
  @Json(name = "credify_id") val credifyId: String?,
  @Json(name = "phone_number") val phoneNumber: String?,
  @Json(name = "country_code") val countryCode: String?,
  @Json(name = "product_types") val productTypes: List<String>?,
)
