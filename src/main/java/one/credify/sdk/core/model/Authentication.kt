/*
 * Groups an account guid and its identities with an access token.
 */
package one.credify.sdk.core.model

class Authentication(
    val guid: String,
    val identities: List<Identity>,
    val accessToken: String
)
