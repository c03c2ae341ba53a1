/*
 * Describes the consumer of an OIDC approval, read from snake_case JSON keys, with a category list
 * that may be absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OIDCApprovalConsumerEntity(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "app_url") val appUrl: String,
    @Json(name = "logo_url") val logoUrl: String,
    @Json(name = "categories") val categories: List<OIDCConsumerCategoryEntity>?,
) {
    /**
     * Returns an empty list instead of null, so callers can iterate without a null check.
     */
    val categoryList get() = categories ?: listOf()
}
