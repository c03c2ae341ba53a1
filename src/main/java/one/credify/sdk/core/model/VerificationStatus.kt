/*
 * Serializable pair of flags telling whether the email and the name are verified.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class VerificationStatus(
    val isEmailVerify: Boolean,
    val isNameVerified: Boolean
): Serializable
