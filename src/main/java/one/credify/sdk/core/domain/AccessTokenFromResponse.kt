/*
 * An RxJava mapping function that pulls the access token from a token response, throwing if its
 * data is null.
 */
package one.credify.sdk.core.domain

import io.reactivex.functions.Function
import one.credify.core.entity.AccessTokeResponse

object AccessTokenFromResponse : Function<AccessTokeResponse, String> {
    override fun apply(it: AccessTokeResponse): String {
        return it.data!!.accessToken
    }
}
