/*
 * Serializable set of three VNPTEKYCInfo values that are decrypted together into a new set.
 */
package one.credify.sdk.core.model

import java.io.Serializable

import one.credify.crypto.Encryption

class VNPTEKYCResult(
        val infoResult: VNPTEKYCInfo,
        val compareResult: VNPTEKYCInfo,
        val livenessResult: VNPTEKYCInfo
) : Serializable {
    /**
     * The same Encryption is used for all three parts, and an exception from any one part aborts
     * the whole copy.
     */
    fun decrypt(encryption: Encryption): VNPTEKYCResult {
        return VNPTEKYCResult(
                infoResult = infoResult.decrypt(encryption),
                compareResult = compareResult.decrypt(encryption),
                livenessResult = livenessResult.decrypt(encryption)
        )
    }
}
