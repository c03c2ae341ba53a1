/*
 * Holds the source and secret strings, which are both required, mutable, and mapped to JSON keys
 * of the same names.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryIdentityRequest(
    var source: String,
    var secret: String
)
