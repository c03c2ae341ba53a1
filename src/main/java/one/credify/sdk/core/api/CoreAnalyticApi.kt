/*
 * Sends an analytics event given as a JSONObject and reports the result as a Boolean.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import org.json.JSONObject

interface CoreAnalyticApi {
    fun trackEvent(param: JSONObject): Single<Boolean>
}
