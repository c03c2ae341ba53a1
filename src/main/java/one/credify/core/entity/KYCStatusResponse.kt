/*
 * Status response whose data payload is required (non-null), plus the fields it inherits from
 * BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KYCStatusResponse(val data: KYCStatusResponseData) : BaseResponse()
