/*
 * Declares the OIDC connection operations behind an interface. Info, list, authorise, deauthorise
 * and claim calls return Observable, while the OIDC authorisation and approval-list calls return
 * Single.
 */
package one.credify.core.data

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.GetOIDCApprovalListResponseData
import one.credify.core.entity.GetOIDCInfoResponse
import one.credify.core.entity.OIDCListResponse
import one.credify.core.model.OIDCServiceModel

interface AppConnectRepositoryProtocol {

	fun authorize(
		challenge: String,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String
	): Observable<CommonResponse>

	fun deauthorize(app: OIDCServiceModel): Observable<CommonResponse>

	fun getList(page: Int, pageSize: Int): Observable<OIDCListResponse>

	fun getInfo(code: String): Observable<GetOIDCInfoResponse>

	fun approveAttachingClaim(claims: Map<String, Any>): Observable<CommonResponse>

	fun rejectAttachingClaim(claims: Map<String, Any>): Observable<CommonResponse>

	/**
	 * For flows that carry a login challenge; the persisted scope list may be null.
	 */
	fun authorizeOIDCWithLoginChallenge(
		challenge: String,
		persistedScopeList: List<String>?,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String
	): Single<CommonResponse>

	/**
	 * Counterpart for flows without a challenge, where the client id is sent instead.
	 */
	fun authorizeOIDCWithoutLoginChallenge(
		persistedScopeList: List<String>?,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String,
		clientId: String
	): Single<CommonResponse>

	/**
	 * offerCode has no default, so it must always be passed, null allowed; naming it lets page and
	 * pageSize fall back to 1 and 20.
	 */
	fun getOIDCApprovalList(page: Int = 1, pageSize: Int = 20, offerCode: String?): Single<GetOIDCApprovalListResponseData>
}
