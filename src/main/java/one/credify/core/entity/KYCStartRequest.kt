/*
 * Request body sent to start KYC, pairing a profile under the identity key with a provider.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentityProvider

@JsonClass(generateAdapter = true)
class KYCStartRequest(
  @Json(name = "identity") val profile: ProfileEntity,
  @Json(name = "provider") val provider: IdentityProvider
)
