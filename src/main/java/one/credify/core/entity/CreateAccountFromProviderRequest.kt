package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Carries an id and password plus four optional key and secret strings, mapped to snake_case JSON
 * names. The annotation asks Moshi codegen for an adapter, and as a plain class it has no
 * generated equals.
 */
@JsonClass(generateAdapter = true)
class CreateAccountFromProviderRequest(
    @Json(name = "id") val id: String,
    @Json(name = "password") val password: String,
    @Json(name = "encryption_public_key") val encryptionPublicKey: String?,
    @Json(name = "encryption_secret") val encryptionSecret: String?,
    @Json(name = "signing_public_key") val signingPublicKey: String?,
    @Json(name = "signing_secret") val signingSecret: String?
)
