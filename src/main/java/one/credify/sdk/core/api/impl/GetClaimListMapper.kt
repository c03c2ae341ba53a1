/*
 * Decrypts a map of encrypted claims into a list of Claim objects, using the Encryption key
 * supplied at construction.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.crypto.Encryption
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.util.CryptoUtils

internal class GetClaimListMapper(
    private val encryption: Encryption
) : Function<Map<String, String>, List<Claim>> {
    override fun apply(encryptedClaimMap: Map<String, String>): List<Claim> {
        // All decryption work, including how map entries become claims, is delegated to
        // CryptoUtils.decryptClaim.
        return CryptoUtils.decryptClaim(encryptedClaimMap, encryption)
    }
}
