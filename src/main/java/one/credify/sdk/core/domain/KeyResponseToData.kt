/*
 * An RxJava mapping function that unwraps an encrypted key response to its data field, returning
 * it as is, null included.
 */
package one.credify.sdk.core.domain

import io.reactivex.functions.Function
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EncryptedKeyResponseData

object KeyResponseToData : Function<EncryptedKeyResponse, EncryptedKeyResponseData?> {
    override fun apply(keyResponse: EncryptedKeyResponse) : EncryptedKeyResponseData? {
        return keyResponse.data
    }
}
