/*
 * Response wrapper around an optional backup payload, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedBackupResponse(val data: EncryptedBackupResponseData?) : BaseResponse()
