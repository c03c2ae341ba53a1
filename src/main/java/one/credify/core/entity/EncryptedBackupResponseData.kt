/*
 * Backup payload carrying an optional VNPTEKYCResultEntity under the JSON key "vnpt".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedBackupResponseData(
    @Json(name = "vnpt")
    val vnpt: VNPTEKYCResultEntity?
)
