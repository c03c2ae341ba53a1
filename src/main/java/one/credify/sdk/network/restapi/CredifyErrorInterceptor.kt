/*
 * OkHttp interceptor that answers a 401 by fetching a new access token and retrying the request
 * once with it. The counter of failed refresh attempts lives in the companion object, so every
 * instance shares it. Once it reaches AUTH_ERROR_LIMIT, a 401 is passed back to the caller without
 * another refresh, and the counter goes back to zero after any retry that doesn't return 401.
 */
package one.credify.sdk.network.restapi

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

import one.credify.sdk.repository.AccountRepository

class CredifyErrorInterceptor : Interceptor {
    companion object {
        /**
         * Rises by one for each refresh attempt; for example, if the count is 4, a 401 raises it
         * to 5 and triggers a retry, and if that retry also gets 401, later 401s are returned
         * unchanged.
         */
        var authErrorCount = 0
        const val AUTH_ERROR_LIMIT = 5
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var response = chain.proceed(request)

        // 401 responses from LOGIN_URL are returned as they are and never start a refresh.
        val path = chain.request().url.toUri().path
        // If the token has expired, get a new one and retry the request
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED
            && authErrorCount < AUTH_ERROR_LIMIT && path != LOGIN_URL
        ) {
            // Close previous response
            response.close()

            authErrorCount += 1
            // Blocks the interceptor's thread until the token call finishes; errors from that
            // call, or a null data field, propagate out of intercept.
            val accessTokenResponse = AccountRepository().retrieveAccessToken().blockingGet()
            val data = accessTokenResponse.data
                ?: throw Exception("getAccessToken fail, accountResponse.data is null")
            val accessToken = data.accessToken
            // Stores the new token for later requests, or an empty string when the token is null.
            NetworkClient.individualAccessToken = accessToken ?: ""
            response = chain.proceed(
                request.newBuilder()
                    .header("Authorization", "Bearer $accessToken").build()
            )
            if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) {
                authErrorCount = 0
            }
        }
        return response
    }
}
