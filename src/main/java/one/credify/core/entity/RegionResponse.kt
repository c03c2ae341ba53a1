/*
 * Response extending BaseResponse that carries region data, which may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionResponse(
        val data: RegionResponseData?
) : BaseResponse()
