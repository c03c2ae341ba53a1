/*
 * Response body that wraps optional access-token data, with success inherited from BaseResponse.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AccessTokeResponse(
    val data: AccessTokenResponseData?,
) : BaseResponse()
