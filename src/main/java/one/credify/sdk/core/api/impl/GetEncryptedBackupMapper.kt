/*
 * Converts an encrypted backup response into the SDK EncryptedBackup model.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EncryptedBackupResponseData
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.EncryptedBackup

/**
 * Convert response to [EncryptedBackup]
 */
internal object GetEncryptedBackupMapper : Function<EncryptedBackupResponseData, EncryptedBackup> {
    override fun apply(it: EncryptedBackupResponseData): EncryptedBackup {
        // vnpt is converted with toData only when present. A null vnpt in the response gives an
        // EncryptedBackup whose vnpt is null.
        return EncryptedBackup(vnpt = it.vnpt?.toData())
    }
}
