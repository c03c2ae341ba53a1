/*
 * Adds a nullable data field to BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReferralListResponse(
  val data: GetReferralListResponseData?,
) : BaseResponse()
