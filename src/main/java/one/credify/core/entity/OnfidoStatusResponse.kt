/*
 * Status response extending BaseResponse, carrying its payload in a required data field.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnfidoStatusResponse(
        val data: OnfidoStatusResponseData
) : BaseResponse()
