/*
 * Holds identity recovery data: a required source plus an optional authorization code, tokens,
 * nonce, session and public key. Multiword fields are mapped to snake_case JSON names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentitySource

@JsonClass(generateAdapter = true)
class OauthIdentityRecoveryEntity (
    var source: IdentitySource,
    @Json(name = "authorization_code") var authorizationCode : String? = null,
    @Json(name="refresh_token") var refreshToken : String? = null,
    @Json(name="access_token") var accessToken : String? = null,
    @Json(name="id_token") var idToken : String? = null,
    var nonce : String? = null,
    val session: RecoverySessionEntity? = null,
    @Json(name="public_key") val publicKey : String? = null
)
