/*
 * Optional third-party provider record whose three string fields each default to null when their
 * JSON key is absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalProviderEntity(
  @Json(name = "external_id") val thirdPartyId: String? = null,
  @Json(name = "provider_name") val name: String? = null,
  @Json(name = "check_id") val checkId: String? = null
)
