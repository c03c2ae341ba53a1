/*
 * Login response whose data may be null or absent in the JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(val data: LoginResponseData?) : BaseResponse()
