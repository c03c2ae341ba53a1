/*
 * Response whose data payload, possibly null, carries the access token.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessTokeResponse(val data: AccessTokenResponseData?): BaseResponse()
