/*
 * Wraps an optional page of offer transactions in a BaseResponse envelope.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOfferTransactionListResponse(
    val data: GetOfferTransactionListResponseData?
) : BaseResponse()
