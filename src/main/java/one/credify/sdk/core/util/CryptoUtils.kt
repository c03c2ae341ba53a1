package one.credify.sdk.core.util

import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.entity.EncryptedKeyResponseData
import one.credify.core.extensions.decryptBase64
import one.credify.core.extensions.valueType
import one.credify.core.utilities.MoshiAdapters
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.ValueType

object CryptoUtils {

    /**
     * Unlocks both secrets of the key response with the password; null data throws.
     */
    fun decryptKey(
        kmRepo: KeyManagementRepositoryProtocol,
        password: String,
        data: EncryptedKeyResponseData?
    ): Pair<Signing, Encryption> {
        // Throws IllegalArgumentException on null before any decryption runs.
        val keys = requireNotNull(data) { "No encrypted key data" }
        return Pair(
            kmRepo.decryptSigningKey(keys.signingSecret, password),
            kmRepo.decryptEncryptionPrivateKey(keys.encryptionSecret, password)
        )
    }

    /**
     * Each entry (scope name to encrypted JSON object) gives one Claim per field, tagged with the
     * entry key; a decrypt or parse error throws.
     */
    fun decryptClaim(claimMap: Map<String, String>, privateKey: Encryption): List<Claim> {
        // An empty map gives an empty list.
        val result = mutableListOf<Claim>()
        // Entries are handled in map order, and the fields of one entry stay together in the
        // result.
        claimMap.entries.forEach { (entryKey, encryptedData) ->
            val jsonData = MoshiAdapters.mapObject.fromJson(encryptedData.decryptBase64(privateKey))
            // A null parse result skips that entry. ValueType.valueOf throws if the core value
            // type name has no matching ValueType.
            jsonData?.entries?.forEach { (key, value) ->
                result.add(Claim(key, value.toString(), ValueType.valueOf(value.valueType.name), entryKey))
            }
        }
        return result
    }
}
