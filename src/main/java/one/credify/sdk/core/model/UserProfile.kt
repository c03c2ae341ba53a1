/*
 * Serializable user profile; id and phone are required, while name, email, dob and address may be
 * null.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class UserProfile(
    val id: String,
    val name: UserName?,
    val phone: UserPhoneNumber,
    val email: String?,
    val dob: String?,
    val address: UserLocation?
): Serializable
