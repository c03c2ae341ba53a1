/*
 * Rx map step that unwraps an encrypted-key response to its data payload, so callers get the key
 * data directly.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EncryptedKeyResponseData

internal object EncryptedKeyResponseMapper : Function<EncryptedKeyResponse, EncryptedKeyResponseData> {
    override fun apply(keyResponse: EncryptedKeyResponse) = keyResponse.data
}
