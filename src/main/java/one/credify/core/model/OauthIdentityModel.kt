/*
 * Pairs a required identity source with an optional authorization code, tokens and nonce, each
 * defaulting to null.
 */
package one.credify.core.model

data class OauthIdentityModel(
    var source: IdentitySource,
    var authorizationCode: String? = null,
    var refreshToken: String? = null,
    var accessToken: String? = null,
    var idToken: String? = null,
    var nonce: String? = null,
)
