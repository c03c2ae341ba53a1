/*
 * Standard commitment kinds, each with the key string naming that commitment.
 */
package one.credify.core.model

enum class StandardCommitmentKey(val key: String) {
    PROFILE("profile_commitment"),
    EMAIL("email_commitment"),
    PHONE("phone_number_commitment"),
    ADDRESS("address_commitment");
}
