package one.credify.core.network.restapi

import io.reactivex.Maybe

import one.credify.core.entity.OnfidoSdkTokenRequest
import one.credify.core.entity.OnfidoSdkTokenResponse

import retrofit2.http.Body
import retrofit2.http.POST

/** Service API used to communicate with Onfido APIs. */
interface OnfidoApiServices {
  /**
   * Maybe completes empty when no token body is produced, so callers must handle the empty case.
   */
  @POST("v3/sdk_token")
  fun requestToken(@Body body: OnfidoSdkTokenRequest): Maybe<OnfidoSdkTokenResponse>
}
