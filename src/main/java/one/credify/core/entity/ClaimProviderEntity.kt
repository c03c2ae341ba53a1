/*
 * Holds a claim provider's identity, links and scopes; Moshi maps the snake_case keys app_url,
 * logo_url and client_id onto these properties.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimProviderEntity(
  val id: String,
  val name: String,
  val description: String?,
  @Json(name = "app_url") val appUrl: String?,
  @Json(name = "logo_url") val logoUrl: String?,
  @Json(name = "client_id") val clientId: String?,
  val scopes: List<ScopeEntity>?,
)
