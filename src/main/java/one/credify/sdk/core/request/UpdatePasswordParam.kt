package one.credify.sdk.core.request

import one.credify.sdk.core.model.Identity

/**
 * Like RegisterPasswordParam, but with both the old and the new password.
 */
class UpdatePasswordParam(
    val signingSecret: String,
    val encryptionSecret: String,
    val encryptionPublic: String,
    val oldPassword: String,
    val newPassword: String,
    val identities: List<Identity>,
    val claims: Map<String, Map<String, Any>>
)
