/*
 * Response envelope that carries the created payment transaction data alongside the BaseResponse
 * fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePaymentTxResponse(
    val data: CreatePaymentTxResponseData,
): BaseResponse()
