/*
 * Request body holding a single required date string.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DOBRequest(
    @Json(name = "date")
    val date: String
)
