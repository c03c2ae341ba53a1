/*
 * Pairs a profile with a connected claim provider, whose JSON key is connected_claim_provider.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateAccountRequest(
    val profile: ProfileRequest,
    @Json(name = "connected_claim_provider")
    val connectedClaimProvider: ConnectedClaimProviderEntity
)
