/*
 * Response wrapper around an optional key payload, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedKeyResponse(val data: EncryptedKeyResponseData?): BaseResponse()
