/*
 * Declares the account operations the SDK exposes, each returned as an RxJava Single or
 * Observable. These include logging in or authenticating with either a credify id or a phone, and
 * creating an account, with or without a given creation URL. Other operations derive a Signing and
 * Encryption pair from a password, then pass the Encryption to the identity and claim list calls.
 * The Signing is needed to update a pending identity. Access tokens can also be fetched by a plain
 * or market API key.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.model.AccountCreated
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.UserProfile

interface AccountUseCaseProtocol {
    fun login(
        credifyId: String,
        password: String,
        apiKey: String
    ): Single<String>

    fun login(phone: Phone, password: String, apiKey: String): Single<String>

    fun createAccount(
        profile: UserProfile,
        password: String
    ): Single<AccountCreated>

    fun createAccountWithKeys(
        createAccountUrl: String,
        profile: UserProfile,
        password: String
    ): Observable<AccountCreated>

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

    /**
     * Resolves to a pair with the Signing as its first element and the Encryption as its second.
     */
    fun getKeys(
        password: String
    ): Single<Pair<Signing, Encryption>>

    fun getIdentityList(
        encryption: Encryption
    ): Single<Entity>

    fun getClaimList(
        encryption: Encryption
    ): Single<List<Claim>>

    fun getAccessTokenByApiKey(apiKey: String): Single<String>

    fun getAccessTokenByMarketApiKey(apiKey: String): Single<String>

    fun updatePendingIdentity(
        signing: Signing,
        entityId: String,
        identity: Identity
    ): Observable<Boolean>
}
