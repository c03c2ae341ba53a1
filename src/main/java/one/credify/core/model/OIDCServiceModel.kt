/*
 * Snapshots an application entity's id, name, logo and URL at construction, plus a filtered scope
 * list.
 */
package one.credify.core.model

import one.credify.core.entity.OIDCApplicationEntity

class OIDCServiceModel(entity: OIDCApplicationEntity, scopeList: List<NewScopeModel>) {
    var id: String
    var name: String
    var logoUri: String
    var appUrl: String
    var scopeList: List<NewScopeModel>

    init {
        id = entity.id
        name = entity.name
        logoUri = entity.logoUri
        appUrl = entity.appUrl
        // Keeps only the scopes whose names the entity lists; null entity scopes keep none.
        this.scopeList = scopeList.filter { entity.scopes?.contains(it.scopeName) ?: false }
    }
}
