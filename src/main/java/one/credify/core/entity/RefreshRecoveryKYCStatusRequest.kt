/*
 * Request holding a recovery session, an id and a provider name, read from the JSON keys session,
 * id and provider_name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshRecoveryKYCStatusRequest(
  val session: RecoverySessionEntity,
  @Json(name = "id") val id: String,
  @Json(name = "provider_name") val providerName: String,
)
