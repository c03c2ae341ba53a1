/*
 * Response body adding a nullable data payload to the BaseResponse fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAccountWithPasswordViaIDPassResponse(
    val data: CreateAccountWithPasswordViaIDPassResponseData?
):BaseResponse()
