/*
 * Carries an optional EntityResponseData under a data key, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityResponse(
    val data: EntityResponseData?
) : BaseResponse()
