/*
 * Evaluation result of a rank and two scope lists; the adapter requires all three JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluationResultEntity(
    @Json(name = "rank")
    val rank: Int,
    @Json(name = "used_scopes")
    val usedScopes: List<String>,
    @Json(name = "requested_scopes")
    val requestedScopes: List<String>
)
