/*
 * Response wrapper that adds detach result data to BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetachIdentityResponse(
    val data: DetachIdentityResponseData
) : BaseResponse()
