/*
 * Holds a wallet key pair as two strings, mapped to snake_case JSON keys by a generated Moshi
 * adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletKeyPairEntity(
    @Json(name = "private_key")
    val privateKey: String,
    @Json(name = "public_key")
    val publicKey: String
)
