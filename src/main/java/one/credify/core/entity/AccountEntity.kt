/*
 * Describes an account read from JSON, with annotated properties taking snake_case keys. Only id
 * and invitationCode are non-null, and the code and list fields with defaults become null when not
 * given.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountEntity(
    val id: String,
    val eos: EOSEntity?,
    @Json(name = "connected_external_providers") val externalProviders: List<ExternalProviderEntity>? = null,
    val limiter: Int?,
    @Json(name = "recovery_code") val recoveryCode: String? = null,
    @Json(name = "invitation_code") val invitationCode: String,
    val identities: List<IdentityEntity>? = null,
    @Json(name = "attaching_identities") val attachingIdentities: List<IdentityEntity>? = null,
    @Json(name = "pending_identities") val pendingIdentities: List<IdentityEntity>? = null
)
