/*
 * Holds a consumer category read from JSON: id and name are required strings, and description may
 * be null or absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OIDCConsumerCategoryEntity(
  @param:Json(name = "id") val id: String,
  @param:Json(name = "name") val name: String,
  @param:Json(name = "description") val description: String?
)
