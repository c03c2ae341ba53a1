/*
 * RxJava mapping function that unwraps an encrypted backup response to its data; a null data field
 * makes !! throw, surfacing as a stream error.
 */
package one.credify.core.data

import io.reactivex.functions.Function
import one.credify.core.entity.EncryptedBackupResponse
import one.credify.core.entity.EncryptedBackupResponseData

internal object EncryptedBackupDataMapper : Function<EncryptedBackupResponse, EncryptedBackupResponseData> {
    override fun apply(t: EncryptedBackupResponse): EncryptedBackupResponseData = t.data!!
}
