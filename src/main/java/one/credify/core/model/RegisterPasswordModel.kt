/*
 * Groups the secrets, password, identities and per-key claims used for password registration.
 */
package one.credify.core.model

import one.credify.core.newmodel.IdentityModel

class RegisterPasswordModel(
    val signingSecret: String,
    val encryptionSecret: String,
    val encryptionPublic: String,
    val password: String,
    val identities: List<IdentityModel>,
    val claims: Map<String, Map<String, Any>>
)
