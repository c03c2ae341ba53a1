/*
 * Holds a provider name and an external ID, mapped to the snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConnectedClaimProviderEntity(
    @Json(name = "provider_name")
    val providerName: String,
    @Json(name = "external_id")
    val externalId: String
)
