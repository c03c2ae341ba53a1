/*
 * Carries the four name fields of a request, which NameRequestJsonAdapter writes under snake_case
 * keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NameRequest(
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "middle_name")
    val middleName: String?,
    @Json(name = "full_name")
    val fullName: String?,
)
