/*
 * Declares one call that submits an analytics event given as JSON.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import org.json.JSONObject

interface AnalyticRepositoryProtocol {
    fun trackEvent(
        param: JSONObject
    ): Single<CommonResponse>
}
