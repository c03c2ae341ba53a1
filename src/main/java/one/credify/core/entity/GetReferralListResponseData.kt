/*
 * Holds one page of referrals with its page, limit and total count. The JSON key "list" maps to
 * referralList, and every field is non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReferralListResponseData(
  @Json(name = "page")
  val page: Int,
  @Json(name = "limit")
  val limit: Int,
  @Json(name = "total_count")
  val totalCount: Int,
  @Json(name = "list")
  val referralList: List<ReferralEntity>,
)
