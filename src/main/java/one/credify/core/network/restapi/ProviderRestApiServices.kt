/*
 * Declares a Retrofit POST whose target URL is passed in full on each call through @Url, sending
 * the request body and emitting the parsed response as a Single.
 */
package one.credify.core.network.restapi

import io.reactivex.Single

import one.credify.core.entity.CreateAccountFromProviderRequest
import one.credify.core.entity.CreateAccountFromProviderResponseData

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ProviderRestApiServices {
  @POST
  fun createAccountFromProvider(
      @Url fullUrl:String,
      @Body params: CreateAccountFromProviderRequest
  ): Single<CreateAccountFromProviderResponseData>
}
