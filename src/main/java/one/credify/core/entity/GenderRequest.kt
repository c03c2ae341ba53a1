/*
 * Wraps a single required, mutable gender value serialised under "value".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GenderRequest(
    @Json(name = "value") var value: String,
)
