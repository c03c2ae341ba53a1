/*
 * Builds a client's OIDC details from a response, keeping only the given scopes that the response
 * lists.
 */
package one.credify.core.model

import one.credify.core.entity.GetOIDCInfoResponseData

class OIDCInfoModel(
    data: GetOIDCInfoResponseData,
    scopes: List<NewScopeModel>
) {
    var clientId = data.clientId
    var name = data.name
    var logoUri = data.logoUri
    var scopes = scopes.filter { data.clientScopes.contains(it.scopeName) }
    /**
     * The parameter shadows the property here, so this filters the full scope list.
     */
    var requestScopes = scopes.filter { data.requestScopes.contains(it.scopeName) }
}
