/*
 * JSON response body carrying a required OIDC info payload plus BaseResponse fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOIDCInfoResponse(
    val data: GetOIDCInfoResponseData
) : BaseResponse()
