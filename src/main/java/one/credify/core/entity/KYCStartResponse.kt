/*
 * Parsed response holding a nullable KYCStartResponseData payload plus the success flag from
 * BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KYCStartResponse(
        val data: KYCStartResponseData?
) : BaseResponse()
