/*
 * Response wrapper that adds optional partner connection data to BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectPartnerResponse(
  val data: ConnectPartnerResponseData?,
  ): BaseResponse()
