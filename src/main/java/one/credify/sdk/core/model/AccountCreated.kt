package one.credify.sdk.core.model

import one.credify.crypto.Encryption
import one.credify.crypto.Signing

/**
 * The keys are null when the account was created without generating keys locally.
 */
class AccountCreated(
    val guid: String,
    val identities: List<Identity>,
    val signing: Signing?,
    val encryption: Encryption?
)
