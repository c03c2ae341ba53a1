package one.credify.core.utilities

import one.credify.core.data.KeyManagementRepository

/**
 * Each access creates a new KeyManagementRepository to fetch the login token or sign a hash.
 */
object SignerUtils {
    val signature: String
        get() = KeyManagementRepository().loginToken()

    fun signIdentityHash(hash: String) = KeyManagementRepository().signMessage(hash)
}
