/*
 * Holds a name, an active key and an optional integer created_at under snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSEntity(
    val name: String,
    @Json(name = "active_key") val activeKey: String,
    @Json(name = "created_at") val createdAt: Int?
)
