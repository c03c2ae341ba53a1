/*
 * Wraps KYC and account repository calls into RxJava Singles for VNPT and Onfido identity
 * verification. The VNPT upload turns three JSON strings into a request, waits on the repository,
 * and converts the result into a KYCStatus. When that status is SUCCEEDED and an identity update
 * was asked for, it also polls the account through the retry helper before it succeeds. The Onfido
 * methods each map a single repository response.
 */
package one.credify.sdk.core.api.impl

import android.util.Log

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.KYCRepositoryProtocol
import one.credify.core.entity.UploadKYCOptionRequest
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.entity.UploadKYCSubjectRequest
import one.credify.core.entity.VNPTEKYCResultRequest
import one.credify.core.model.IdentityProvider
import one.credify.sdk.core.api.CoreKYCApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toEntity
import one.credify.sdk.core.extension.toRequest
import one.credify.sdk.core.extension.vnptJsonStringToJSONObject
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.KYCStatusType
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Profile
import one.credify.sdk.core.model.Source

internal class CoreKYCApiImpl(
    private val mKYCRepository: KYCRepositoryProtocol,
    private val mAccountRepository: AccountRepositoryProtocol
) : CoreKYCApi {

    override fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessFaceResultJson: String,
        name: Name,
        shouldUpdateIdentity: Boolean
    ): Single<KYCStatus> {
        // The body runs on the subscribing thread and blocks it; each failure path calls onError
        // and returns at once, so the emitter gets only one terminal signal.
        return Single.create<KYCStatus> {

            val infoResultObject = infoResultJson.vnptJsonStringToJSONObject()

            val compareResultObject = compareResultJson.vnptJsonStringToJSONObject()

            val livenessFaceResultObject = livenessFaceResultJson.vnptJsonStringToJSONObject()

            val data =
                UploadKYCRequest(
                    VNPTEKYCResultRequest(
                        infoResultObject,
                        compareResultObject,
                        livenessFaceResultObject
                    ),
                    IdentityProvider.VNPT.name,
                    UploadKYCOptionRequest(shouldUpdateIdentity, true, UploadKYCSubjectRequest(name.toRequest())),
                )

            // blockingGet rethrows repository errors here, and KYCStatusType.valueOf throws if the
            // response status name has no matching constant; both reach onError.
            val kycStatus = try {
                mKYCRepository.uploadKYCResult(data)
                    .map { KYCStatus(KYCStatusType.valueOf(it.data.status.name), it.data.identityList.map { it.toData() }) }
                    .blockingGet()
            } catch (ex: Exception) {
                it.onError(ex)
                return@create
            }

            // Any other status, or a call with shouldUpdateIdentity false, is emitted as it stands
            // without polling.
            if (kycStatus.status == KYCStatusType.SUCCEEDED && shouldUpdateIdentity) {
                val hasIdentity = try {
                    hasIdentityObtainGIIDWithRetry().blockingGet()
                } catch (ex: Exception) {
                    it.onError(ex)
                    return@create
                }

                if (!hasIdentity) {
                    it.onError(Exception("There is not identity that obtains GIID"))
                    return@create
                }
            }

            it.onSuccess(kycStatus)
        }
    }

    override fun getOnfidoKYCApplicantId(profile: Profile): Single<String> =
        mKYCRepository.startKYC(profile.toEntity(), IdentityProvider.ONFIDO)
            .map { it.data?.id }

    override fun getOnfidoKYCToken(applicantId: String, packageName: String): Single<String> =
        mKYCRepository.generateSdkToken(applicantId, packageName).toSingle()
            .map { it.token }

    override fun submitOnfidoKYC(applicantId: String): Single<Boolean> =
        mKYCRepository.submitCheckKyc(applicantId, IdentityProvider.ONFIDO).toSingle()
            .map { it.success }

    /**
     * The first map unwraps the response data; the second converts its status by enum name and
     * each identity through toData.
     */
    override fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus> =
        mKYCRepository.refreshKYCStatus(applicantId, IdentityProvider.ONFIDO).toSingle()
            .map { it.data }
            .map { KYCStatus(KYCStatusType.valueOf(it.status.name), it.identityList.map { identity -> identity.toData() }) }

    // Polls the account until an identity with a GIID appears or the retries run out
    private fun hasIdentityObtainGIIDWithRetry(
        minDelayMills: Long = 0L,
        maxDelayMills: Long = 2000L,
        maxRetry: Int = 15
    ): Single<Boolean> = Single.create {
        // With the defaults, the first attempt starts at once and up to 14 more each wait 2000 ms,
        // so the polling waits at most 28 seconds plus request time.
        var retryCounter = 0
        var error: Exception? = null
        var obtained = false
        while (!obtained && retryCounter < maxRetry) {
            Log.d("CoreKYCApiImpl", "Start to get hash entity. Counter: $retryCounter")
            try {
                val delay = if (retryCounter == 0) minDelayMills else maxDelayMills
                // blockingFirst takes the first result of the timer and refresh chain and rethrows
                // its errors into the catch below.
                obtained = hasIdentityObtainGIID(delay).blockingFirst()
            } catch (ex: Exception) {
                // Only the latest exception is kept, and a later false result does not clear it,
                // so the final error can come from an earlier attempt.
                error = ex
                Log.d("CoreKYCApiImpl", "Get hash entity with retry: ${ex.message}")
            } finally {
                // The counter also grows when an attempt throws, so failures count against
                // maxRetry.
                retryCounter++
            }
        }

        if (obtained) {
            it.onSuccess(obtained)
        } else {
            // The generic exception is used only when no attempt threw and none found a GIID.
            it.onError(error ?: Exception("There is not identity that obtains GIID"))
        }
    }

    /**
     * The timer emits once after the delay, and only then does flatMap subscribe to the account
     * refresh.
     */
    private fun hasIdentityObtainGIID(delayMills: Long): Observable<Boolean> =
        Observable.timer(delayMills, TimeUnit.MILLISECONDS)
            .flatMap {
                mAccountRepository.refreshAccount()
            }
            .map {
                // The result is true when some identity from CREDIFY_INDIVIDUAL has a non-null
                // giid; missing data or entity makes find yield null, so the result is false.
                it.data?.getEntity()?.toData()?.identities?.find {
                    it.source == Source.CREDIFY_INDIVIDUAL && it.profile.giid != null
                } != null
            }
}
