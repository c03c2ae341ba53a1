/*
 * Sign-up input in which phone, password and code are required, while name, email, dob and address
 * may be null.
 */
package one.credify.sdk.core.request

import one.credify.sdk.core.model.UserLocation
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.UserPhoneNumber

class CreateAccountWithPasswordViaIDPassParam(
        val name: UserName?,
        val phone: UserPhoneNumber,
        val email: String?,
        val dob: String?,
        val address: UserLocation?,
        val password: String,
        val code: String
)
