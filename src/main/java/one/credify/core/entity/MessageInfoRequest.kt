/*
 * Holds a required email and name, serialized under keys of the same names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageInfoRequest(
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String
)
