/*
 * A response that carries one required token string under the JSON key token.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OnfidoSdkTokenResponse(
  public val token: String
)
