/*
 * Wraps the KYC repository for two identity-check flows and turns each reply into SDK models. The
 * VNPT flow sends three JSON results in one upload request and builds a KYCStatus from the reply.
 * The Onfido flow is split into steps. getOnfidoKYCApplicantId creates an applicant from a
 * profile, and the other three Onfido methods take the id it returns. Those steps get an SDK token
 * for the app package, submit the check and read its status.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.KYCRepositoryProtocol
import one.credify.core.entity.KYCResultRequest
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.model.IdentityProvider
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toEntity
import one.credify.sdk.core.extension.vnptJsonStringToJSONObject
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.KYCStatusType
import one.credify.sdk.core.model.Profile

class KYCUseCase(private val mKYCRepository: KYCRepositoryProtocol) : KYCUseCaseProtocol {
    override fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessCardFrontResultJson: String
    ): Single<KYCStatus> {
        // Each JSON string is parsed on its own by vnptJsonStringToJSONObject. The provider is
        // sent as the enum constant's name.
        val params = UploadKYCRequest(
            KYCResultRequest(
                vnptJsonStringToJSONObject(infoResultJson),
                vnptJsonStringToJSONObject(compareResultJson),
                vnptJsonStringToJSONObject(livenessCardFrontResultJson)
            ),
            IdentityProvider.VNPT.name
        )
        return mKYCRepository.uploadKYCResult(params).map {
            // valueOf matches by name. A repository status with no same-named KYCStatusType throws
            // IllegalArgumentException, which map delivers as an error on the Single.
            val type = KYCStatusType.valueOf(it.data.status.name)
            val list = it.data.identityList.map { item ->
                item.toData()
            }
            KYCStatus(type, list)
        }
    }

    override fun getOnfidoKYCApplicantId(profile: Profile): Single<String> {
        return mKYCRepository.startKYC(profile.toEntity(), IdentityProvider.ONFIDO)
            .map {
                // If the data or its id is null, map emits an error instead of a value.
                it.data?.id
            }
    }

    override fun getOnfidoKYCToken(applicantId: String, packageName: String): Single<String> {
        return mKYCRepository.generateSdkToken(applicantId, packageName)
            .toSingle()
            .map {
                it.token
            }
    }

    override fun submitOnfidoKYC(applicantId: String): Single<Boolean> {
        return mKYCRepository.submitCheckKyc(applicantId, IdentityProvider.ONFIDO)
            .toSingle()
            .map {
                it.success
            }
    }

    override fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus> {
        return mKYCRepository.refreshKYCStatus(applicantId, IdentityProvider.ONFIDO)
            .toSingle()
            .map {
                // Unwraps the payload first, so the next step builds the status the same way the
                // VNPT upload does.
                it.data
            }
            .map {
                val type = KYCStatusType.valueOf(it.status.name)
                val list = it.identityList.map { item ->
                    item.toData()
                }
                KYCStatus(type, list)
            }
    }
}
