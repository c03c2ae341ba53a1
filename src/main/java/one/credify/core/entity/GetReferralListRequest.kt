/*
 * Holds page, limit, status and local_id values, all required and non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetReferralListRequest(
  @Json(name = "page")
  val page: Int,
  @Json(name = "limit")
  val limit: Int,
  @Json(name = "status")
  val status: String,
  @Json(name = "local_id")
  val localId: String,
)
