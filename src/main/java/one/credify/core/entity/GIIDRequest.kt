/*
 * Holds five GIID fields as nullable mutable properties, which Moshi maps to snake_case keys
 * through @Json.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GIIDRequest(
    @Json(name = "value")
    var value: String?,
    @Json(name = "country")
    var country: String?,
    @Json(name = "issue_date")
    var issueDate: String?,
    @Json(name = "expiration_date")
    var expirationDate: String?,
    @Json(name = "giid_type")
    var giidType: String?,
)
