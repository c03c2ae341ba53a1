/*
 * Holds the three optional strings carried as data_sign, data_base64 and log_id in JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VNPTEKYCInfoRequest(
    @Json(name = "data_sign")
    val dataSign: String?,
    @Json(name = "data_base64")
    val dataBase64: String?,
    @Json(name = "log_id")
    val logId: String?,
)
