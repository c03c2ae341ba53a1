/*
 * Holds the localities list, which may be null rather than empty.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalityResponseData(
    @Json(name = "localities") val localities: List<LocalityEntity>?
)
