/*
 * Request body asking for a KYC status refresh by id and provider, both required.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshKYCStatusRequest(
    @Json(name = "id") val id: String,
    @Json(name = "provider") val provider: String,
)
