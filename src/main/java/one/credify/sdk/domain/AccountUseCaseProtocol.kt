/*
 * Declares the account operations of the domain layer: reading the stored Credify ID and profile,
 * logging in and authenticating by Credify ID or by phone, getting access tokens from API keys,
 * and reading or updating identity and claim data. Most results come back as RxJava Single values.
 * updatePendingIdentity returns an Observable instead, and getMarketApiKeyAccessToken returns a
 * plain String. The Signing and Encryption pair from getEncryptedKeysAndDecrypt matches what the
 * identity, claim and pending-identity methods take as input.
 */
package one.credify.sdk.domain

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.model.AccountCreated
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Country
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.UserPhoneNumber
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.core.request.VerificationStatusParam

interface AccountUseCaseProtocol {

    fun getCredifyId(): String?
    fun getUserProfile(): UserProfile?
    fun login(credifyId: String, password: String): Single<String>
    fun login(phone: Phone, password: String): Single<String>
    /**
     * Needs only the password. The pair supplies the Signing key that updatePendingIdentity takes
     * and the Encryption key that getIdentityList and getEncryptedClaimAndDecrypt take.
     */
    fun getEncryptedKeysAndDecrypt(password: String): Single<Pair<Signing, Encryption>>

    fun createAccountWithPasswordViaIDPass(
            phone: UserPhoneNumber,
            password: String,
            code:String
    ): Single<AccountCreated>

    /**
     * Two overloads name the user either by Phone or by Credify ID, and both also take an API key.
     */
    fun authenticateWithPassword(
            phone: Phone,
            password: String,
            apiKey: String
    ): Single<Authentication>

    fun authenticateWithPassword(
            credifyId: String,
            password: String,
            apiKey: String
    ): Single<Authentication>

    fun getIdentityList(encryption: Encryption): Single<Entity>

    fun getEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>>

    fun getAccessTokenByApiKey(apiKey: String): Single<String>

    fun getAccessTokenByMarketApiKey(apiKey: String): Single<String>

    fun getMarketApiKeyAccessToken(): String

    fun updatePendingIdentity(signing: Signing, entityId: String, identity: Identity): Observable<Boolean>

    fun checkVerificationStatus(params: VerificationStatusParam): Single<VerificationStatus>

    fun getEntityFromRemote(): Single<Entity>

    /**
     * Every profile field is nullable. The result pairs the Identity with its list of Claim
     * values.
     */
    fun updateAccount(
            scopeList: List<String>,
            fullName: String?, dob: Date?, gender: String?, email: String?,
            country: Country?, region: Region?, locality: Locality?, address: String?
    ): Single<Pair<Identity, List<Claim>>>

    fun setEntityId(entityId: String)
}
