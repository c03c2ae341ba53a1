/*
 * Holds a claim token attached to a scope, identified by scope name and hash, mapped from
 * snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachedClaimEntity(
  @Json(name = "scope_name") val scopeName: String,
  @Json(name = "scope_hash") val scopeHash: String,
  @Json(name = "claim_token") val claimToken: String
)
