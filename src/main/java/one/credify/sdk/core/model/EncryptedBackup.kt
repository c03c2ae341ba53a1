/*
 * Carries a nullable VNPTEKYCResult; unlike the other models here, it is not Serializable.
 */
package one.credify.sdk.core.model

class EncryptedBackup(
    val vnpt: VNPTEKYCResult?
)
