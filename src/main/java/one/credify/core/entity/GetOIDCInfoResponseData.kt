/*
 * Models the client details returned for an OIDC info request, mapping snake_case JSON keys onto
 * Kotlin properties; only id, uri and policyUri may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOIDCInfoResponseData(
    val id: String?,
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "client_uri")
    val uri: String?,
    @Json(name = "client_name")
    val name: String,
    @Json(name = "client_logo_uri")
    val logoUri: String,
    @Json(name = "client_policy_uri")
    val policyUri: String?,
    @Json(name = "requested_scopes")
    val requestScopes: List<String>,
    @Json(name = "client_scopes")
    val clientScopes: List<String>
)
