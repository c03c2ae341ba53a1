/*
 * Request body made of a profile plus six required string fields. Moshi maps each property to the
 * snake_case JSON key named in its @Json annotation, and none of the fields can be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateAccountWithPasswordViaIDPassRequest(
    @Json(name = "profile")
    val profile: ProfileRequest,
    @Json(name = "password")
    val password: String,
    @Json(name = "encryption_public_key")
    val encryptionPublicKey: String,
    @Json(name = "encryption_secret")
    val encryptionSecret: String,
    @Json(name = "signing_public_key")
    val signingPublicKey: String,
    @Json(name = "signing_secret")
    val signingSecret: String,
    @Json(name = "code")
    val code: String,
)
