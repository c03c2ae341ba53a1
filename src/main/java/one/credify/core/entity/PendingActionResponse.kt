/*
 * Pending action response extending BaseResponse; data is required.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingActionResponse(
    val data: PendingActionResponseData
) : BaseResponse()
