/*
 * Response wrapper with an optional attached-claims payload, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachedClaimsResponse(val data: AttachedClaimsResponseData?) : BaseResponse()
