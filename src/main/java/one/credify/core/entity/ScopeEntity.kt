/*
 * Models a scope read from JSON through a generated Moshi adapter, with snake_case keys mapped by
 * annotation; price and unit come from the optional price entity.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScopeEntity(
    val id: String?,
    val name: String,
    @Json(name = "display_name") val displayName: String,
    val description: String?,
    val priceEntity: PriceEntity?,
    @Json(name = "is_onetime_charge") val isOneTimeCharge: Boolean?,
    val claims: List<ClaimEntity>?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
) {
    /**
     * Both derived values fall back, to 0.0 and an empty string, when priceEntity is null.
     */
    val price: Double
        get() = priceEntity?.value ?: 0.0
    val unit: String
        get() = priceEntity?.currency ?: ""
}
