/*
 * Retries a request after an HTTP 401 by fetching a new access token, caching it and resending the
 * request with a bearer Authorization header. A counter in the companion object is shared by every
 * instance and caps refresh attempts at AUTH_ERROR_LIMIT. It resets only when a retried call does
 * not return 401. Requests to the access-token path never trigger a refresh.
 */
package one.credify.core.network.restapi

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import one.credify.core.data.AccountRepository
import one.credify.core.entity.AccessTokeResponse
import one.credify.core.extensions.CLASS_NAME
import one.credify.core.utilities.Logger

class CredifyErrorInterceptor : Interceptor {
  companion object {
    const val AUTH_ERROR_LIMIT = 5

     var authErrorCount: Int = 0
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())
    val path = chain.request().url.toUri().path
    if(response.code == 401 && authErrorCount < AUTH_ERROR_LIMIT && path != "/v1/entity/access-token"){
      // The first response is closed before the retry so that its body and connection are
      // released.
      response.close()
      Logger.d(CLASS_NAME, "Got 401 Error: should request a new access token, count = $authErrorCount")
      authErrorCount ++
      val repository =
          AccountRepository()
      val tokenResponse: AccessTokeResponse =
          repository.retrieveAccessToken().blockingSingle()
      tokenResponse.data ?: throw Exception("getAccessToken fail, accountResponse.data is null")
      val accessToken: String? = tokenResponse.data!!.accessToken
      repository.cacheAccessToken(accessToken)
      val newRequest: Request =
          chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build()
      val newResponse = chain.proceed(newRequest)
      if(newResponse.code != 401){
        authErrorCount = 0
      }
      return newResponse
    }
    else{
      return response
    }
  }


}
