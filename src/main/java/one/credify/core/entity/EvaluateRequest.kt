/*
 * Request body with an offer code and optional scope names, mapped to snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EvaluateRequest(
    @Json(name = "offer_code")
    val offerCode: String,
    @Json(name = "custom_scope_names")
    val customScopeNames: List<String>?
)
