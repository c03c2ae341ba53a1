/*
 * Request body pairing a recovery session with a connected external provider, both required, for
 * JSON serialization.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubmitCheckKycRecoveryRequest(
    val session: one.credify.core.entity.RecoverySessionEntity,
    @Json(name = "connected_external_provider")
    val connectedExternalProvider: one.credify.core.entity.ExternalProviderEntity,
)
