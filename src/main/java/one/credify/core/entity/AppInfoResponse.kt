/*
 * Top-level app info response: a required data payload plus inherited base response fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoResponse(

    val data: AppInfoResponseData,
) : BaseResponse()
