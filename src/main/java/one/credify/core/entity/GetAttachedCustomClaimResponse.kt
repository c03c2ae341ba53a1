/*
 * Carries the attached custom claim payload in a response that extends BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAttachedCustomClaimResponse(
    val data: GetAttachedCustomClaimResponseData?,
) : BaseResponse()
