/*
 * Builds claim lists for the SDK from three injected repositories, which all methods share.
 * getEncryptClaimList runs a fixed chain: password login, caching the access token, fetching the
 * encrypted key, decrypting it with the password, and finally fetching and decrypting the claims.
 * getEncryptClaim passes the repository's raw claim map through unchanged. getAttachedCustomClaim
 * filters a provider's scopes into a flat list of claim names that carry no values.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.model.LoginWithPasswordModel
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.ValueType
import one.credify.sdk.core.request.GetEncryptedClaimListParam
import one.credify.sdk.core.util.CryptoUtils

class ClaimUseCase(
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol
) : ClaimUseCaseProtocol {
    // Logs in, decrypts the account keys with the password and uses the encryption key to decrypt the claims
    override fun getEncryptClaimList(params: GetEncryptedClaimListParam): Observable<List<Claim>> {
        return mAccountRepository.login(
            LoginWithPasswordModel(
                entityId = params.entityId,
                password = params.password,
                passwordHash = mKMRepository.hashPassword(params.password)
            )
        )
            .doOnSuccess { loginResponse ->
                loginResponse.data!!.apply {
                    // Runs in doOnSuccess, so the token is cached before flatMap subscribes to
                    // getEncryptedKey. The data!! fails the whole stream if the login response has
                    // no data.
                    mAccountRepository.cacheAccessToken(accessToken)
                }
            }.flatMap {
                // Keeps only the response's data field, which is the encrypted key that
                // CryptoUtils.decryptKey takes next.
                mKMRepository.getEncryptedKey().map { encryptKeyResponse ->
                    encryptKeyResponse.data
                }
            }.toObservable()
            .map { encryptedKey ->
                CryptoUtils.decryptKey(
                    mKMRepository,
                    params.password,
                    encryptedKey
                )
            }.flatMap { keyPair ->
                val encryption = keyPair.second
                // The decrypted pair's second element is the encryption key. Claims are fetched
                // only after key decryption succeeds, and the fetched map is turned into a single
                // list.
                mClaimRepository.getIndividualEncryptedClaim().toObservable().map { keyValue ->
                    CryptoUtils.decryptClaim(keyValue, encryption)
                }
            }
    }

    override fun getEncryptClaim(): Single<Map<String, String>> {
        return mClaimRepository.getIndividualEncryptedClaim()
    }

    override fun getAttachedCustomClaim(providerId: String): Single<List<Claim>> {
        return mClaimRepository.getAttachedCustomClaim(providerId)
            .map { claimResponse ->
                claimResponse.data
            }.map { data ->
                val provider =
                    data.providerList.firstOrNull { providerItem -> providerItem.id == providerId }
                // A missing provider, no scopes or no response claims all give an empty list, not
                // an error.
                val scopeList = provider?.scopeList ?: listOf()
                val responseClaimList = data.claimsList
                if (provider == null || scopeList.isEmpty() || responseClaimList.isEmpty()) {
                    listOf<Claim>()
                } else {
                    val claimList = mutableListOf<Claim>()
                    responseClaimList.forEach { responseClaim ->
                        val scope =
                            scopeList.firstOrNull { scopeItem -> scopeItem.name == responseClaim.scopeName }
                        val claims = scope?.claims ?: listOf()
                        if (scope == null || claims.isEmpty()) {
                        } else {
                            // Each claim name in the matched scope becomes a Claim with an empty
                            // value and TEXT type. For example, scope kyc listing a and b gives
                            // two claims. Two response entries with the same scope name add that
                            // scope's claims twice.
                            claims.forEach { claim ->
                                claimList.add(
                                    Claim(
                                        claim.name,
                                        "",
                                        ValueType.TEXT,
                                        scope.name
                                    )
                                )
                            }
                        }
                    }
                    claimList
                }
            }
    }
}
