/*
 * Carries the fields of a recovery submission. Moshi maps publicKey, blockchainPublicKey and
 * localName to snake_case JSON keys, and localName defaults to null when it is omitted.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubmitRecoveryRequest(
    val session: RecoverySessionEntity?,
    val name: NameEntity,
    val email: String,
    val phone: PhoneEntity,
    val kyc: ExternalProviderEntity?,
    val oauths: List<OauthIdentityRecoveryEntity>?,
    val code: String?,
    @Json(name = "public_key")
    val publicKey: String,
    @Json(name = "blockchain_public_keys")
    val blockchainPublicKey: BlockChainPublicKeyEntity,
    @Json(name = "local_name")
    val localName: NameEntity? = null
)
