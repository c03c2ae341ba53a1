/*
 * Holds one page of referral results, with paging counters and the referral list, mapped from
 * snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartReferralResponseData(
    @Json(name = "page")
    val page: Int,
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "total_count")
    val totalCount: Int,
    @Json(name = "list")
    val referralList: List<ReferralEntity>,
)
