/*
 * Request body carrying a country under the JSON key "country".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NationalityRequest(
    @Json(name = "country") val country: String
)
