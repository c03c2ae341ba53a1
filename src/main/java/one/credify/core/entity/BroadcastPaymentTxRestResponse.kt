/*
 * Wraps BroadcastPaymentTxResponseData as the data payload of a BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastPaymentTxRestResponse(
    val data: BroadcastPaymentTxResponseData
) : BaseResponse()
