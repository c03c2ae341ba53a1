/*
 * Carries optional login identifiers together with the plain and hashed password.
 */
package one.credify.core.model

class LoginWithPasswordModel(
    val phone: PhoneModel?,
    val entityId: String?,
    val email: String?,
    val credifyId: String?,
    val password: String,
    val hashPassword: String
)
