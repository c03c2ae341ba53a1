/*
 * Moshi model of one locality, carrying only its name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalityEntity(
    @Json(name = "name") val name: String
)
