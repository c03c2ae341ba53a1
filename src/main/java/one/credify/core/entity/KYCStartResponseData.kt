/*
 * Payload carrying one required id string, read from the JSON key "id".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KYCStartResponseData(
        @Json(name = "id")
        val id: String
)
