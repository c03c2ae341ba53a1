/*
 * Response from Onfido registration carrying applicant data, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterOnfidoResponse(val data: RegisterOnfidoResponseData) : BaseResponse()
