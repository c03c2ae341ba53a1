/*
 * Sends an analytics event through the repository and reduces the response to its success flag;
 * errors from the call itself still arrive as Single errors.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.AnalyticRepositoryProtocol
import one.credify.sdk.core.api.CoreAnalyticApi
import org.json.JSONObject

class CoreAnalyticApiImpl(private val mAnalyticRepository: AnalyticRepositoryProtocol) : CoreAnalyticApi {
    override fun trackEvent(param: JSONObject): Single<Boolean> =
        mAnalyticRepository.trackEvent(param).map { it.success }
}
