/*
 * Moshi model of one claim as the API sends it, with snake_case JSON keys mapped to camelCase
 * fields.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.ValueType

/**
 * Only name and valueType are required, and Moshi fails the parse when either is missing. nested
 * and input stay untyped, so they need a cast before use.
 */
@JsonClass(generateAdapter = true)
data class ClaimEntity(
    @Json(name = "id") val id: String?,
    @Json(name = "scope_id") val scopeId: String?,
    @Json(name = "main_claim_id") val mainClaimId: String?,
    @Json(name = "name") val name: String,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "value_type") val valueType: ValueType,
    @Json(name = "is_active") val isActive: Boolean?,
    @Json(name = "min_value") val minValue: String?,
    @Json(name = "max_value") val maxValue: String?,
    @Json(name = "nested") val nested: List<Any>?,
    @Json(name = "scope") val scope: ScopeEntity?,
    @Json(name = "input") val input: Any?,
)
