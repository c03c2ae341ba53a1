/*
 * Serves claim data by wiring together the account, key-management and claim repositories. It
 * converts stored encrypted claim maps into decrypted Claim lists, and converts between Claim and
 * its storable entity form. The password-based flow runs in a fixed order: log in, cache the
 * access token, fetch the encrypted key, decrypt it with the password, then decrypt the individual
 * claims with the second element of the resulting pair. The other methods either pass repository
 * results straight through or decrypt them with an Encryption that the caller supplies.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.model.LoginWithPasswordModel
import one.credify.crypto.Encryption
import one.credify.sdk.core.api.CoreClaimApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toStorableEntity
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.CustomClaim
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.model.ValueType
import one.credify.sdk.core.request.GetEncryptedClaimListParam
import one.credify.sdk.core.util.CryptoUtils

class CoreClaimApiImpl(
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol
) : CoreClaimApi {
    /**
     * The steps run one after another, so the token is cached before getEncryptedKey is
     * subscribed. A null data in the login response throws inside doOnSuccess and ends the stream
     * with an error. Only the second element of the decrypted pair is used, and it becomes the
     * Encryption for decryptClaim.
     */
    override fun getEncryptClaimList(params: GetEncryptedClaimListParam): Observable<List<Claim>> {
        // Phone, email and credifyId are all null, so the login rests on entityId, with the
        // password supplied both raw and hashed.
        return mAccountRepository.login(LoginWithPasswordModel(
                phone = null, email = null, credifyId = null,
                password = params.password,
                entityId = params.entityId,
                hashPassword = mKMRepository.hashPassword(params.password)
        ))
                .doOnSuccess { mAccountRepository.cacheAccessToken(it.data!!.accessToken) }
                .flatMap { mKMRepository.getEncryptedKey().map { it.data } }
                .toObservable()
                .map { CryptoUtils.decryptKey(mKMRepository, params.password, it) }
                .flatMap { pair -> mClaimRepository.getIndividualEncryptedClaim().toObservable().map { CryptoUtils.decryptClaim(it, pair.second) } }
    }

    override fun getEncryptClaim(): Single<Map<String, String>> {
        return mClaimRepository.getIndividualEncryptedClaim()
    }

    override fun getEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>> {
        return getEncryptClaim()
            .map { CryptoUtils.decryptClaim(it, encryption) }
    }

    override fun getIndividualEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>> {
        return mClaimRepository.getIndividualEncryptedClaim()
                .map { CryptoUtils.decryptClaim(it, encryption) }
    }

    override fun getIndividualEncryptedClaim(): Single<Map<String, String>> {
        return mClaimRepository.getIndividualEncryptedClaim()
    }

    override fun getClaimList(): Single<List<Claim>> {
        return mClaimRepository.getClaimList()
            .map { it.map { model -> model.toData() } }
    }

    /**
     * The result comes back through the callback rather than an Rx type, with the saved entities
     * mapped back to Claim.
     */
    override fun saveClaimList(claimList: List<Claim>, onResult: (List<Claim>) -> Unit) {
        mClaimRepository.saveClaimEntityList(
                claimList.map { it.toStorableEntity() },
                { list -> onResult(list.map { it.toData() }) }
        )
    }

    override fun getAttachedCustomClaim(providerId: String)
            : Single<Pair<Provider?, List<CustomClaim>>> {
        return mClaimRepository.getAttachedCustomClaim(providerId)
            .map { it.data }
            .map { response ->
                val providerList = response.getProviderList()
                // If no provider matches providerId, scopeList is empty and every claim below
                // falls back to its own scopeName.
                val provider = providerList.firstOrNull { it.id == providerId }
                val scopeList = provider?.scopeList ?: emptyList()
                val responseClaimList = response.getClaimsList()

                // An empty claims list yields (null, empty) even when a matching provider exists.
                if (responseClaimList.isEmpty()) {
                    return@map Pair<Provider?, List<CustomClaim>>(null, emptyList())
                } else {
                    val claimList: MutableList<CustomClaim> = ArrayList()
                    responseClaimList.forEach {
                        // For example, a claim with scopeName "kyc" and no scope named "kyc" gets
                        // name and displayName both set to "kyc".
                        val scope = scopeList.firstOrNull { scope -> scope.name == it.scopeName }
                        claimList += CustomClaim(
                            id = "",
                            value = "",
                            valueType = ValueType.TEXT,
                            name = scope?.name ?: it.scopeName,
                            displayName = scope?.displayName ?: it.scopeName
                        )
                    }
                    return@map Pair<Provider?, List<CustomClaim>>(
                        provider?.toData(),
                        claimList
                    )
                }
            }
    }
}
