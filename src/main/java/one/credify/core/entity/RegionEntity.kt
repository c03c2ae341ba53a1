/*
 * Region made of a required code and name, read from the JSON keys of the same names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionEntity(
        @Json(name = "code")
        val code: String,
        @Json(name = "name")
        val name: String)
