/*
 * Request body carrying one email string, serialized under the key "email".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateEmailRequest(
    @Json(name = "email") val email: String
)
