/*
 * Wraps the returned check data, with a Moshi-generated JSON adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitCheckKycResponse(
    val data: SubmitCheckKycResponseData
) : BaseResponse()
