/*
 * Base response envelope carrying a required, non-null activity history payload.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityHistoryResponse(
    val data: ActivityHistoryResponseData
) : BaseResponse()
