/*
 * Request body for changing a password, bundling old and new passwords with signing and encryption
 * secrets, an encryption public key, identity entries and nested claim maps. The property
 * oldPassword is sent under the JSON key "password".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatePasswordRequest(
    @Json(name = "signing_secret") var signingSecret: String,
    @Json(name = "encryption_secret") var encryptionSecret: String,
    @Json(name = "encryption_public_key") var encryptionPublic: String,
    @Json(name = "password") var oldPassword: String,
    @Json(name = "new_password") var newPassword: String,
    @Json(name = "identities") var identities: List<NewIdentityEntity>,
    @Json(name = "claims") var claims:  Map<String, Map<String, Any>>,
)
