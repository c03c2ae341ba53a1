/*
 * Builds a Single that pushes an identity's commitments with bounded retries. On subscribe it
 * chooses the profile parts to commit from the options and the fields present, with one repository
 * commitment each. Each attempt then waits on a timer and blocks on PushCommitmentRetryFunction,
 * until claims arrive or maxRetry runs out.
 */
package one.credify.sdk.core.api.impl

import android.util.Log
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.PushCommitmentOption
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
internal class PushCommitmentRetrySubscriber(val impl: CoreCommitmentApiImpl, val identity: Identity, private val options: PushCommitmentOption, private val maxRetry: Int, private val minDelayMills: Long, private val maxDelayMills: Long) : SingleOnSubscribe<List<Claim>> {

    override fun subscribe(it: SingleEmitter<List<Claim>>) {
        var retryCounter = 0
        var error: Exception? = null
        val profile = identity.profile
        // A profile counts as present if either name field is set.
        val isHasProfile = (profile.name != null) || (profile.localName != null)
        val isHasEmail = profile.getEmail() != null
        val isHasPhone = profile.getPhone() != null
        val isHasEkyc = profile.giid != null
        val isHasAddress = profile.address != null
        val commitments = hashMapOf<String, Any>()
        // Prepare commitments
        if (options.pushProfile && isHasProfile) {
            commitments["profile"] = impl.mKMRepository.getCommitment(null)
            // eKYC is committed only together with the profile, because this check is nested
            // inside the profile branch.
            if (options.pushEkyc && isHasEkyc) {
                commitments["ekyc"] = impl.mKMRepository.getCommitment(null)
            }
        }
        if (options.pushEmail && isHasEmail) {
            commitments["email"] = impl.mKMRepository.getCommitment(null)
        }
        if (options.pushPhone && isHasPhone) {
            commitments["phone"] = impl.mKMRepository.getCommitment(null)
        }
        if (options.pushAddress && isHasAddress) {
            commitments["address"] = impl.mKMRepository.getCommitment(null)
        }
        // With nothing to commit, the Single succeeds at once with an empty list and sends no
        // request.
        if (commitments.isEmpty()) {
            Log.d("CoreCommitmentApiImpl", "There is no commitments")
            it.onSuccess(listOf())
            return
        }
        // prepare to push commitment with backoff interval
        var cms = emptyList<Claim>()
        // An empty claim list counts as a failed attempt and is retried. A maxRetry of zero or
        // less means there is no attempt at all.
        while (cms.isEmpty() && retryCounter < maxRetry) {
            Log.d("CoreCommitmentApiImpl", "Start to push commitment. Counter: $retryCounter")
            try {
                // The first attempt waits minDelayMills and later ones wait maxDelayMills. For
                // example, with 500 and 2000 the attempts start at about 500, 2500 and 4500 ms,
                // each blocking the subscribing thread.
                cms = Single.timer(
                        if (retryCounter == 0) minDelayMills else maxDelayMills,
                        TimeUnit.MILLISECONDS)
                        .flatMap(
                                PushCommitmentRetryFunction(this, commitments))
                        .blockingGet() as List<Claim>
            } catch (ex: Exception) {
                error = ex
                Log.d("CoreCommitmentApiImpl", "Pushing commitment with retry: ${ex.message}")
            } finally {
                retryCounter += 1
            }
        }
        // return value
        if (cms.isNotEmpty()) {
            it.onSuccess(cms)
        } else {
            // The last caught exception is emitted. If no attempt threw, a generic exception is
            // emitted instead.
            it.onError(error ?: Exception("Push commitment failed"))
        }
    }

}
