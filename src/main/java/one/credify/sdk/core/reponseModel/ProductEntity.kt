/*
 * Describes one product record as read from JSON, mapping snake_case keys to properties; code,
 * product type, display name and consumer id are required, while description, detail, custom
 * scopes and consumer may be null.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.OfferConsumerEntity
import one.credify.core.entity.ScopeEntity

@JsonClass(generateAdapter = true)
data class ProductEntity(
    @Json(name = "code") val code: String,
    @Json(name = "product_type_code") val productTypeCode: String,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "description") val description: String?,
    @Json(name = "detail") val detail: ProductDetailEntity?,
    @Json(name = "custom_scopes") val customScopes: List<ScopeEntity>?,
    @Json(name = "consumer_id") val consumerId: String,
    @Json(name = "consumer") val consumer: OfferConsumerEntity?,
)
