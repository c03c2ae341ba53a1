/*
 * Response holding optional verification data, with success inherited from BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationStatusResponse(
    val data: VerificationStatusResponseData?,
): BaseResponse()
