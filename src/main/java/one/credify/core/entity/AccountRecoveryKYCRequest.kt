/*
 * Holds a required email string and a required NameEntity, mapped to the JSON keys email and name.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryKYCRequest(
    val email: String,
    val name: NameEntity
)
