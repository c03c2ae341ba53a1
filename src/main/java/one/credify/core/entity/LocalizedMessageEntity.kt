/*
 * Holds a message text with its key, both required as non-null JSON strings.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalizedMessageEntity(
    @Json(name = "text") val text: String,
    @Json(name = "key") val key: String
)
