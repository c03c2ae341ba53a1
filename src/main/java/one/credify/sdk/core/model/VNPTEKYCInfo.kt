/*
 * Serializable holder of three nullable strings that can build a decrypted copy of itself.
 */
package one.credify.sdk.core.model

import java.io.Serializable

import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

class VNPTEKYCInfo(
    val dataSign: String?,
    val dataBase64: String?,
    val logId: String?
) : Serializable {
    /**
     * Each non-null field passes through decryptBase64 with the given Encryption; null fields stay
     * null, and this object is left unchanged.
     */
    fun decrypt(encryption: Encryption): VNPTEKYCInfo {
        return VNPTEKYCInfo(
                dataSign = dataSign?.decryptBase64(encryption),
                dataBase64 = dataBase64?.decryptBase64(encryption),
                logId = logId?.decryptBase64(encryption)
        )
    }
}
