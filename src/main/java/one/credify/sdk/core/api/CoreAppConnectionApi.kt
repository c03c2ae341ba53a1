/*
 * Covers OpenID Connect app connections. It reads app info for a challenge, grants scopes with or
 * without a login challenge, and pages through apps and approvals by page number and size.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.OIDCAppInfo
import one.credify.sdk.core.model.OIDCApplicationPaging
import one.credify.sdk.core.model.OIDCApprovalPaging

interface CoreAppConnectionApi {
    fun getOIDCAppInfo(challenge: String): Single<OIDCAppInfo>

    /**
     * Each approved scope maps to its own value map.
     */
    fun authorizeOIDCWithLoginChallenge(
        challenge: String,
        persistedScopeList: List<String>?,
        approvedScopeMap: Map<String, Map<String, Any>>,
        approvalToken: String
    ): Single<Boolean>

    /**
     * Without a login challenge, the client is named explicitly by clientId; the scope arguments
     * match those of the challenge form.
     */
    fun authorizeOIDCWithoutLoginChallenge(
        persistedScopeList: List<String>?,
        approvedScopeMap: Map<String, Map<String, Any>>,
        approvalToken: String,
        clientId: String
    ): Single<Boolean>

    fun getOIDCAppList(page: Int, pageSize: Int): Single<OIDCApplicationPaging>

    /**
     * Approvals can also be narrowed by an optional offer code.
     */
    fun getOIDCApprovalList(page: Int, pageSize: Int, offerCode: String?): Single<OIDCApprovalPaging>
}
