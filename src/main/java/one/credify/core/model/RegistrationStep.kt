/*
 * Steps a registration flow can be at, with NONE meaning none.
 */
package one.credify.core.model

enum class RegistrationStep {

    NONE,
    PHONE,
    PIN,
    MNEMONIC,
    EMAIL,
    ACCOUNT_INPUT,
    SET_PROFILE,
    RECOVERY;
}
