/*
 * Describes a claim parsed from a response. Moshi codegen generates its adapter, and the @Json
 * annotations map the snake_case keys to these properties.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.ScopeEntity
import one.credify.sdk.core.model.ValueType

/**
 * name and valueType are non-null, so a missing or null value for either fails parsing. nested,
 * value and input take whatever generic JSON value Moshi parses. scope stays mutable after
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class ClaimEntity(
    val id: String?,
    @Json(name = "scope_id")
    val scopeId: String?,
    @Json(name = "main_claim_id")
    val mainClaimId: String?,
    val name: String,
    @Json(name = "display_name")
    val displayName: String?,
    val description: String?,
    @Json(name = "value_type")
    val valueType: ValueType,
    @Json(name = "is_active")
    val isActive: Boolean?,
    @Json(name = "min_value")
    val minValue: String?,
    @Json(name = "max_value")
    val maxValue: String?,
    val nested: List<Any?>?,
    @Json(name = "scope")
    var scope: ScopeEntity?,
    val value: Any?,
    val input: Any?,
)
