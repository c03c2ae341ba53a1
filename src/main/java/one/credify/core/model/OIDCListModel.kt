/*
 * Wraps one page of an OIDC application list and turns each response entry into a service model
 * that shares one scope list.
 */
package one.credify.core.model

import one.credify.core.entity.OIDCListResponseData

class OIDCListModel {
    var page: Int
    var limit: Int
    var totalCount: Int
    var hasNext: Boolean
    var applications: List<OIDCServiceModel>

    constructor(data: OIDCListResponseData, scopes: List<NewScopeModel>) {
        page = data.page
        limit = data.limit
        // Missing totals, flags and applications default to 0, false and an empty list.
        totalCount = data.totalCount ?: 0
        hasNext = data.hasNext ?: false
        applications = data.applications?.let { list ->
            list.map {
                OIDCServiceModel(it, scopes)
            }
        } ?: listOf()
    }

    private constructor() {
        page = 0
        limit = 0
        totalCount = 0
        hasNext = false
        applications = listOf()
    }

    companion object {
        /**
         * Returns a placeholder with zero paging values and no applications.
         */
        public fun getEmptyModel() = OIDCListModel()
    }
}
