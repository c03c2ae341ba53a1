/*
 * Holds an identity payload in data, which may be null, on top of BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityResponse(val data: IdentityResponseData?) : BaseResponse()
