/*
 * A request body with one required connected claim provider, sent under connected_claim_provider.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OnfidoCheckRequest(
  @Json(name = "connected_claim_provider")
  public val connectedClaimProvider: ConnectedClaimProviderEntity
)
