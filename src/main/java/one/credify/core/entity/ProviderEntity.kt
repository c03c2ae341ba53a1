/*
 * Holds one provider as read from JSON and gives null-free views of its two optional lists.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderEntity(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
  @Json(name = "description") val description: String?,
  @Json(name = "app_url") val appUrl: String?,
  @Json(name = "logo_url") val logoUrl: String?,
  @Json(name = "scope_definitions") val scopes: List<ScopeEntity>?,
  @Json(name = "shareable_basic_profile") val shareableBasicProfile: List<String>?
) {

  /**
   * Returns an empty list when scope_definitions was absent or null, so callers can iterate
   * without a null check.
   */
  val scopeList: List<ScopeEntity>
      get() = scopes ?: emptyList()

  val shareableBasicProfileList: List<String>
      get() = shareableBasicProfile ?: emptyList()
}
