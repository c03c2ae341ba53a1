package one.credify.sdk.core.request

import one.credify.sdk.core.model.Identity

/**
 * Secrets are the password-encrypted exports of the keys; carries the password in plain form.
 */
class RegisterPasswordParam(
    val signingSecret: String,
    val encryptionSecret: String,
    val encryptionPublic: String,
    val password: String,
    val identities: List<Identity>,
    val claims: Map<String, Map<String, Any>>
)
