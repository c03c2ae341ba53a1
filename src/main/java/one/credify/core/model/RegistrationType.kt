/*
 * Kinds of registration, whether creating, reusing, restoring from mnemonic or recovering.
 */
package one.credify.core.model

enum class RegistrationType {
    NEW_ACCOUNT,
    EXISTING_ACCOUNT,
    NEW_ACCOUNT_FROM_MNEMONIC,
    ACCOUNT_RECOVERY;
}
