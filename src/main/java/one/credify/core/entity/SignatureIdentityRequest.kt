/*
 * Holds a required identity id and token, serialized under keys identity_id and identity_token.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SignatureIdentityRequest(
    @Json(name = "identity_id") val identityId: String,
    @Json(name = "identity_token") val identityToken: String,
)
