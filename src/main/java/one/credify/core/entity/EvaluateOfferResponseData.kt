/*
 * Holds an offer evaluation result with a rank and two scope lists; @Json maps each property to
 * its snake_case key, and none may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluateOfferResponseData(

    @Json(name = "rank")
    val rank: Int,

    @Json(name = "used_scopes")
    val usedScopes: List<String>,

    @Json(name = "requested_scopes")
    val requestedScopes: List<String>
)
