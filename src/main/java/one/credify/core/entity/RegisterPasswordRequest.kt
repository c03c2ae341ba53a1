/*
 * Request body model whose Kotlin properties map to snake_case JSON keys through @Json; claims
 * holds, under each string key, a string-keyed map of arbitrary values.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterPasswordRequest(
    @Json(name = "signing_secret") var signingSecret: String,
    @Json(name = "encryption_secret") var encryptionSecret: String,
    @Json(name = "encryption_public_key") var encryptionPublic: String,
    @Json(name = "password") var password: String,
    @Json(name = "identities") var identities: List<NewIdentityEntity>,
    @Json(name = "claims") var claims: Map<String, Map<String, Any>>
)
