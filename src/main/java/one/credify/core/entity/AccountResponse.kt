/*
 * Wraps an optional account payload in the shared base response envelope.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountResponse(
    val data: AccountResponseData?
) : BaseResponse()
