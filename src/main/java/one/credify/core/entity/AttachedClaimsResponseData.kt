/*
 * Payload holding a provider list, a flat string map and a two-level string map, any of which may
 * be absent.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachedClaimsResponseData(
  val providers: List<ClaimProviderEntity>?,
  val keys: Map<String, String>?,
  val values: Map<String, Map<String, String>>?
)
