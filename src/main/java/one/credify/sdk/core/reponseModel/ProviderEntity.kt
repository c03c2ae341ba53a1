/*
 * Holds one provider record decoded from JSON, where only id and name are required; the nullable
 * scope and profile lists are exposed through non-null accessors.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.ScopeEntity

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
     * Each read returns the list, or an empty list when it is null.
     */
    val scopeList get() = scopes ?: emptyList()
    val shareableBasicProfileList get() = shareableBasicProfile ?: emptyList()
}
