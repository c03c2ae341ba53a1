/*
 * JSON response body carrying an optional approval-list payload beside the BaseResponse fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOIDCApprovalListResponse(
    val data: GetOIDCApprovalListResponseData?
) : BaseResponse()
