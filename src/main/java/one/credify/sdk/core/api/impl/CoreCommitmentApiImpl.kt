/*
 * Pushes identity commitments to the commitment repository, either from a given identity or
 * through a three-stage flow. In that flow it first settles which identity may be pushed, then
 * fetches and decrypts that identity's full record, then pushes it. Each stage is a blocking retry
 * loop inside Single.create, so the stages run strictly in order on the subscribing thread, and an
 * error in one stops the rest. Each attempt waits minDelayMills first time and maxDelayMills
 * afterwards, through timers in the single-attempt helpers. Key material comes from the key
 * management repository and is decrypted with the user's password through CryptoUtils.
 */
package one.credify.sdk.core.api.impl

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.data.local.CommitmentRepositoryProtocol
import one.credify.core.entity.EncryptedKeyResponseData
import one.credify.sdk.core.api.CoreCommitmentApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toEntity
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.PushCommitmentOption
import one.credify.sdk.core.model.SecuringStatus
import one.credify.sdk.core.model.Source
import one.credify.sdk.core.model.Wrapper
import one.credify.sdk.core.util.CryptoUtils

/**
 * mKMRepository is internal, so unlike the other two repositories it is visible to other code in
 * the module.
 */
class CoreCommitmentApiImpl(
    private val mCommitmentRepository: CommitmentRepositoryProtocol,
    private val mAccountRepository: AccountRepositoryProtocol,
    internal val mKMRepository: KeyManagementRepositoryProtocol
) : CoreCommitmentApi {

    override fun pushCommitments(
        identity: Identity?,
        passiveClaims: Map<String, Map<String, Any>>?,
        commitments: Map<String, Any>
    ): Single<List<Claim>> {
        // A null identity stays null when converted to its entity form. Mapping happens inside
        // flatMap, so a failure in ClaimsResponseMapper reaches the subscriber as an error of the
        // returned Single.
        return mCommitmentRepository.pushCommitments(identity?.toEntity(), passiveClaims, commitments)
            .flatMap { response ->
                ClaimsResponseMapper.apply(response)
            }
    }

    override fun pushCommitments(
        identityId: String?,
        password: String,
        options: PushCommitmentOption
    ): Single<List<Claim>> {
        // The three stages use blockingGet, so this Single blocks whichever thread subscribes to
        // it. Each catch emits onError and returns, so later stages never run after a failure.
        return Single.create<List<Claim>> {
            var pii: Identity? = null

            try {
                val actionToPushCommitment = checkCanPushCommitmentWithRetry(identityId, password).blockingGet()
                pii = actionToPushCommitment?.trustedIdentity

                // The retry loop can give back a result that is still not pushable once its
                // retries run out, so both the flag and the identity are checked again here.
                if (!actionToPushCommitment.canPushCommitment || pii == null) {
                    it.onError(Exception("Identity not found"))
                    return@create
                }
            } catch (ex: Exception) {
                it.onError(ex)
                return@create
            }

            var trustedPii: Identity? = null

            try {
                // pii cannot be null here, because the branch above returned otherwise. Only its
                // id is used; the full record is fetched and decrypted anew.
                val piiWrapper = getIdentityByIdWithRetry(password, pii.id).blockingGet()
                trustedPii = piiWrapper?.model

                if (trustedPii == null) {
                    it.onError(Exception("Identity not found"))
                    return@create
                }
            } catch (ex: Exception) {
                it.onError(ex)
                return@create
            }

            try {
                // The decrypted identity is pushed, not the one taken from the account refresh.
                val claims = pushCommitmentWithRetry(trustedPii, options).blockingGet()
                it.onSuccess(claims)
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * The retry settings are handed to PushCommitmentRetrySubscriber together with this instance.
     * In its argument order, maxRetry comes before the two delays.
     */
    private fun pushCommitmentWithRetry(
        identity: Identity,
        options: PushCommitmentOption,
        minDelayMills: Long = 0L,
        maxDelayMills: Long = 5000L,
        maxRetry: Int = 10
    ): Single<List<Claim>> {
        return Single.create(PushCommitmentRetrySubscriber(this, identity, options, maxRetry, minDelayMills, maxDelayMills))
    }

    private fun getIdentityByIdWithRetry(
        password: String,
        identityId: String,
        minDelayMills: Long = 0L,
        maxDelayMills: Long = 5000L,
        maxRetry: Int = 10
    ): Single<Wrapper<Identity>> {
        return Single.create<Wrapper<Identity>> {
            var retryCounter = 0
            var piiWrapper: Wrapper<Identity>? = null
            var exception: Exception? = null

            // The loop stops at the first non-pending identity it finds, or after maxRetry
            // attempts. With the defaults, the first try runs at 0 ms and up to nine more follow,
            // each after 5000 ms, so the worst case is about 45 seconds.
            while (piiWrapper?.model == null && retryCounter < maxRetry) {
                Log.d("CoreCommitmentApiImpl", "Start to get identity by id. Counter: $retryCounter")
                try {
                    val delayMills = if (retryCounter == 0) minDelayMills else maxDelayMills
                    piiWrapper = getIdentityById(password, identityId, delayMills).blockingGet()

                    // A pending identity counts as a miss. Clearing the wrapper keeps the loop
                    // going, so a later attempt can see the status change.
                    if (piiWrapper?.model?.securingStatus == SecuringStatus.PENDING) {
                        Log.d("CoreCommitmentApiImpl", "Identity is pending")
                        piiWrapper = null
                    }
                } catch (ex: Exception) {
                    // Only the latest exception is kept. If a later attempt finds nothing without
                    // throwing, this older exception is still reported instead of "Identity not
                    // found".
                    exception = ex

                    Log.d("CoreCommitmentApiImpl", "Get identity with retry: ${ex.message}")
                } finally {
                    retryCounter++
                }
            }

            if (piiWrapper?.model != null) {
                it.onSuccess(piiWrapper)
            } else {
                it.onError(exception ?: Exception("Identity not found"))
            }
        }
    }

    private fun getIdentityById(password: String, identityId: String, delayMills: Long): Single<Wrapper<Identity>> {
        // zipWith subscribes to the identities request as soon as the chain is subscribed, so only
        // the key fetch waits for the timer. The Wrapper holds null when no identity has the
        // requested id.
        return Single.timer(delayMills, TimeUnit.MILLISECONDS)
            .flatMap { mKMRepository.getEncryptedKey() }
            .map<EncryptedKeyResponseData> { keyResponse -> keyResponse.data }
            .map { CryptoUtils.decryptKey(mKMRepository, password, it) }
            .zipWith(mAccountRepository.getIndividualEncryptedIdentities()
                .map { response -> response.data }
                .map { data -> data.identities }) { keys, identities ->
                // Decrypts the identity with the requested id using the user's encryption key
                Wrapper(identities.firstOrNull { item -> item.id == identityId }?.decrypt(keys.second)?.toData())
            }
    }

    private fun checkCanPushCommitmentWithRetry(
        identityId: String?,
        password: String,
        minDelayMills: Long = 0L,
        maxDelayMills: Long = 5000L,
        maxRetry: Int = 10
    ): Single<CheckPushCommitmentResult> {
        return Single.create<CheckPushCommitmentResult> {
            var retryCounter = 0
            var actionToPushCommitment: CheckPushCommitmentResult? = null
            var exception: Exception? = null

            // This loop keeps retrying while the result is not pushable. Once retries run out, it
            // still emits the last non-null result even if canPushCommitment is false, and the
            // caller checks that. An exception on a later attempt leaves the earlier result in
            // place.
            while (actionToPushCommitment == null || !actionToPushCommitment.canPushCommitment || actionToPushCommitment.trustedIdentity == null) {
                if (retryCounter >= maxRetry) {
                    break
                }

                Log.d("CoreCommitmentApiImpl", "Start to check we can push commitment?. Counter: $retryCounter")
                try {
                    val delayMills = if (retryCounter == 0) minDelayMills else maxDelayMills
                    // blockingFirst waits for the first item the Observable emits.
                    actionToPushCommitment = checkCanPushCommitment(identityId, password, delayMills).blockingFirst()
                } catch (ex: Exception) {
                    exception = ex

                    Log.d("CoreCommitmentApiImpl", "Check can push commitment with retry: ${ex.message}")
                } finally {
                    retryCounter++
                }
            }

            if (actionToPushCommitment != null) {
                it.onSuccess(actionToPushCommitment)
            } else {
                it.onError(exception ?: Exception("Check push commitment failed"))
            }
        }
    }

    // Signs a pending identity if there is one, otherwise picks the single attaching or attached identity
    private fun checkCanPushCommitment(
        identityId: String?,
        password: String,
        delayMills: Long
    ): Observable<CheckPushCommitmentResult> {
        // Each attempt refreshes the account after the delay and then decides from the fresh
        // entity.
        return Observable.timer(delayMills, TimeUnit.MILLISECONDS)
            .flatMap { mAccountRepository.refreshAccount() }
            .map {
                var result = CheckPushCommitmentResult(false, null)
                // A response with no entity gives a non-pushable result instead of an error, so
                // the retry loop simply tries again.
                val entity = it.data?.getEntity()?.toData() ?: return@map result

                var pii: Identity? = null

                // An empty identityId is treated like null and falls back to the account's pending
                // CREDIFY_INDIVIDUAL identity.
                if (!identityId.isNullOrEmpty()) {
                    pii = entity.identities.firstOrNull { i ->
                        i.id == identityId && i.securingStatus == SecuringStatus.PENDING
                    }
                } else {
                    pii = entity.getIdentity(Source.CREDIFY_INDIVIDUAL, SecuringStatus.PENDING)
                }

                if (pii != null) {
                    Log.d("CoreCommitmentApiImpl", "Start to sign PII")
                    try {
                        val isSuccess = signPII(entity.id, pii, password).blockingGet()
                        Log.d("CoreCommitmentApiImpl", "Sign PII success: $isSuccess, Identity id: ${pii.id}")

                        if (isSuccess) {
                            // Only the local copy's status changes, so the result shows the
                            // identity as attaching without another refresh.
                            pii.securingStatus = SecuringStatus.ATTACHING
                            result = CheckPushCommitmentResult(true, pii)
                        }
                    } catch (ex: Exception) {
                        Log.d("CoreCommitmentApiImpl", "Sign PII error: ${ex.message}")
                        // A signing failure gives a non-pushable result instead of an error. The
                        // caller's loop then retries, and it may sign again.
                        return@map result
                    }
                } else {
                    if (!identityId.isNullOrEmpty()) {
                        // With an explicit id and no pending match, any non-pending identity with
                        // that id is accepted, whatever its source.
                        pii = entity.getIdentityById(identityId)
                        if (pii != null && pii.securingStatus != SecuringStatus.PENDING) {
                            return@map CheckPushCommitmentResult(true, pii)
                        }
                    }

                    val attachingIdentity = entity.identities.filter {
                        it.source == Source.CREDIFY_INDIVIDUAL && it.securingStatus == SecuringStatus.ATTACHING
                    }

                    // Two or more attaching identities, or two or more attached ones, give a
                    // non-pushable result on every attempt. The retry loop then runs until
                    // maxRetry.
                    if (attachingIdentity.size > 1) {
                        Log.d("CoreCommitmentApiImpl", "Cannot push commitment because there are more than one attaching identity")
                        return@map result
                    }

                    val attachedIdentity = entity.identities.filter {
                        it.source == Source.CREDIFY_INDIVIDUAL && it.securingStatus == SecuringStatus.ATTACHED
                    }

                    if (attachedIdentity.size > 1) {
                        Log.d("CoreCommitmentApiImpl", "Cannot push commitment because there are more than one attached identity")
                        return@map result
                    }

                    // An attaching identity wins over an attached one. For example, with one of
                    // each, the attaching identity is returned.
                    pii = if (attachingIdentity.isNotEmpty()) attachingIdentity[0] else if (attachedIdentity.isNotEmpty()) attachedIdentity[0] else null

                    if (pii != null) {
                        result = CheckPushCommitmentResult(true, pii)
                    }
                }

                result
            }
    }

    private fun signPII(entityId: String, pii: Identity, password: String): Single<Boolean> {
        return mKMRepository.getEncryptedKey()
            .map<EncryptedKeyResponseData> { keyResponse -> keyResponse.data }
            .map { CryptoUtils.decryptKey(mKMRepository, password, it) }
            .flatMap {
                // decryptKey returns a pair, and its first element signs here, while
                // getIdentityById uses the second to decrypt. singleOrError makes the update fail
                // unless it emits exactly one item.
                val token = mKMRepository.generateIdentityToken(it.first, entityId, pii.source.name, pii.hash)
                mAccountRepository.updatePendingIdentity(pii.id, token).singleOrError()
            }
    }

    /**
     * Holds whether a push may go ahead and which identity to use. A false flag can still come
     * with a null identity.
     */
    class CheckPushCommitmentResult(val canPushCommitment: Boolean, val trustedIdentity: Identity?)
}
