/*
 * Describes an application with a required id, name, logo URL and app URL. Its categories default
 * to an empty list when absent from JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OIDCApplicationEntity(
    val id: String,
    val name: String,
    @Json(name = "logo_url") val logoUri: String,
    @Json(name = "app_url") val appUrl: String,
    val scopes: List<String>?,
    val categories: List<OIDCConsumerCategoryEntity>? = emptyList()
)
