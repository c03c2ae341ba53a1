/*
 * Non-null signing public key, source and access token for creating an account through a provider.
 */
package one.credify.sdk.core.request

import one.credify.sdk.core.model.Source

class CreateAccountViaProvider(
    val signingPublicKey: String,
    val source: Source,
    val accessToken: String
)
