/*
 * Holds a paged list of OIDC approvals as it arrives in JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOIDCApprovalListResponseData(
    @Json(name = "page") val page: Int,
    @Json(name = "limit") val limit: Int,
    @Json(name = "total_count") val totalCount: Int,
    @Json(name = "list") val approvals: List<OIDCApprovalEntity>?,
) {
    /**
     * Gives an empty list when the list key was absent or null.
     */
    val approvalList: List<OIDCApprovalEntity>
        get() = approvals ?: emptyList()
}
