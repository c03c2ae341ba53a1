package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the stored JSON reads as an empty string.
 */
@JsonClass(generateAdapter = true)
data class PublicKeysEntity(
    @Json(name = "master") val master: String = "",
    @Json(name = "eos") val eos: String = "",
)
