/*
 * Turns repository responses for OIDC app connections into Single results of the SDK's model
 * types, covering app info, authorization and paged lists of applications and approvals. Each
 * method passes its arguments straight to the injected repository and maps the response. Info and
 * app-list fetches keep only the first item of the repository stream. The repository reference is
 * the class's only state.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single

import one.credify.core.data.AppConnectRepositoryProtocol
import one.credify.sdk.core.api.CoreAppConnectionApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.OIDCAppInfo
import one.credify.sdk.core.model.OIDCApplicationPaging
import one.credify.sdk.core.model.OIDCApprovalPaging

/**
 * This class implements [CoreAppConnectionApi] to obtain and authorize applications.
 */
class CoreAppConnectionApiImpl(
    private val mAppConnectionRepository: AppConnectRepositoryProtocol
) : CoreAppConnectionApi {

    override fun getOIDCAppInfo(challenge: String): Single<OIDCAppInfo> {
        // firstOrError makes a Single from the stream's first item, and the Single fails with
        // NoSuchElementException if the stream completes empty. A null id then becomes an empty
        // string, while the other fields pass through unchanged.
        return mAppConnectionRepository.getInfo(challenge)
            .firstOrError()
            .map { it.data }
            .map { data ->
                OIDCAppInfo(
                    data.id ?: "",
                    data.clientId,
                    data.uri,
                    data.name,
                    data.logoUri,
                    data.policyUri,
                    data.requestScopes,
                    data.clientScopes
                )
            }
    }

    /**
     *
     * @param challenge String
     * @param persistedScopeList List<String>
     * @param approvedScopeMap Map<String, Map<String, Any>>
     * @param approvalToken String
     * @return Single<Boolean>
     */
    override fun authorizeOIDCWithLoginChallenge(
        challenge: String,
        persistedScopeList: List<String>?,
        approvedScopeMap: Map<String, Map<String, Any>>,
        approvalToken: String
    ): Single<Boolean> {
        // The caller gets only the response's success flag, and any error from the repository
        // reaches the subscriber as a Single error.
        return mAppConnectionRepository.
        authorizeOIDCWithLoginChallenge(
            challenge,
            persistedScopeList,
            approvedScopeMap,
            approvalToken
        )
            .map { it.success }
    }

    /**
     *
     * @param persistedScopeList List<String>
     * @param approvedScopeMap Map<String, Map<String, Any>>
     * @param approvalToken String
     * @param clientId String
     * @return Single<Boolean>
     */
    override fun authorizeOIDCWithoutLoginChallenge(
        persistedScopeList: List<String>?,
        approvedScopeMap: Map<String, Map<String, Any>>,
        approvalToken: String,
        clientId: String
    ): Single<Boolean> {
        // Uses the same success-flag mapping as the login-challenge variant, with clientId passed
        // in place of a challenge.
        return mAppConnectionRepository.
        authorizeOIDCWithoutLoginChallenge(
            persistedScopeList,
            approvedScopeMap,
            approvalToken,
            clientId
        )
            .map { it.success }
    }

    /**
     *
     * @param page Int
     * @param pageSize Int
     * @return Single<OIDCApplicationPaging>
     */
    override fun getOIDCAppList(page: Int, pageSize: Int): Single<OIDCApplicationPaging> {
        return mAppConnectionRepository.getList(page, pageSize)
            .firstOrError()
            .map { it.data }
            .map {
                // A missing totalCount becomes 0 and a null applications list becomes empty. For
                // example, a page with both null yields count 0 and no items, not an error.
                OIDCApplicationPaging(
                    it.page,
                    it.limit,
                    it.totalCount ?: 0,
                    it.applications?.map { application -> application.toData() } ?: emptyList()
                )
            }
    }

    /**
     *
     * @param page Int
     * @param pageSize Int
     * @param offerCode String?
     * @return Single<OIDCApprovalPaging>
     */
    override fun getOIDCApprovalList(page: Int, pageSize: Int, offerCode: String?): Single<OIDCApprovalPaging> {
        return mAppConnectionRepository.getOIDCApprovalList(page, pageSize, offerCode)
            .map {
                // Unlike getOIDCAppList, totalCount and approvalList are used as given, with no
                // defaults, and each approval is converted with toData.
                OIDCApprovalPaging(
                    it.page,
                    it.limit,
                    it.totalCount,
                    it.approvalList.map { approval -> approval.toData() }
                )
            }
    }
}
