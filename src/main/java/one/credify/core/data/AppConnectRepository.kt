/*
 * Forwards OIDC app-connection calls to the shared credify API service, building request objects
 * where the endpoint needs a body. Each method hands back the service's Observable or Single as
 * is, except the approval list, which is mapped down to its data payload. The repository keeps no
 * state of its own beyond the service handle.
 */
package one.credify.core.data

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.entity.ApproveAttachingClaimRequest
import one.credify.core.entity.AuthorizeAppRequest
import one.credify.core.entity.AuthorizeOIDCRequest
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.GetOIDCApprovalListResponseData
import one.credify.core.entity.GetOIDCInfoResponse
import one.credify.core.entity.OIDCListResponse
import one.credify.core.model.OIDCServiceModel
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class AppConnectRepository : AppConnectRepositoryProtocol {

	/**
	 * Read eagerly at construction, unlike the lazy fields in BaseRepository and
	 * AppInfoRepository, so NetworkClient must be usable before this class is instantiated.
	 */
	private val credifyApiServices: CredifyApiServices = NetworkClient.credifyApiService

	override fun getInfo(code: String): Observable<GetOIDCInfoResponse> {
		return credifyApiServices.getOIDCInformation(code)
	}

	override fun authorize(
		challenge: String,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String
	): Observable<CommonResponse> {
		// The second AuthorizeAppRequest argument is always null when built here.
		return credifyApiServices.authorizeApp(
			AuthorizeAppRequest(challenge, null, approvedScopeMap, approvalToken)
		)
	}

	override fun deauthorize(app: OIDCServiceModel): Observable<CommonResponse> {
		// Only the app's id reaches the API; the model's other fields are not sent.
		return credifyApiServices.deauthorizeOIDC(app.id)
	}

	override fun getList(page: Int, pageSize: Int): Observable<OIDCListResponse> {
		return credifyApiServices.getOIDCList(page, pageSize)
	}

	override fun approveAttachingClaim(claims: Map<String, Any>): Observable<CommonResponse> {
		// Approval and rejection share one endpoint; the boolean in the request, true here and
		// false in rejectAttachingClaim, tells them apart.
		return credifyApiServices.approveAttachingClaim(ApproveAttachingClaimRequest(true, claims))
	}

	override fun rejectAttachingClaim(claims: Map<String, Any>): Observable<CommonResponse> {
		return credifyApiServices.approveAttachingClaim(ApproveAttachingClaimRequest(false, claims))
	}

	override fun authorizeOIDCWithLoginChallenge(
		challenge: String,
		persistedScopeList: List<String>?,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String
	): Single<CommonResponse> {
		// The challenge goes as its own argument, and the request's fourth field stays null,
		// whereas authorizeOIDCWithoutLoginChallenge fills that slot with the client id.
		return credifyApiServices.authorizeOIDCWithLoginChallenge(
			challenge, AuthorizeOIDCRequest(persistedScopeList, approvedScopeMap, approvalToken, null)
		)
	}

	override fun authorizeOIDCWithoutLoginChallenge(
		persistedScopeList: List<String>?,
		approvedScopeMap: Map<String, Map<String, Any>>,
		approvalToken: String,
		clientId: String
	): Single<CommonResponse> {
		return credifyApiServices.authorizeOIDCWithoutLoginChallenge(
			AuthorizeOIDCRequest(persistedScopeList, approvedScopeMap, approvalToken, clientId)
		)
	}

	/**
	 * The response wrapper is discarded and only its data is emitted; page 1 and size 20 come from
	 * the protocol's defaults when callers omit them.
	 */
	override fun getOIDCApprovalList(
		page: Int,
		pageSize: Int,
		offerCode: String?
	): Single<GetOIDCApprovalListResponseData> =
		credifyApiServices.getOIDCApprovalList(
			page, pageSize, offerCode
		).map { it.data }
}
