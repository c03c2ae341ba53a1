/*
 * Response that carries an optional CreateAccountFromProviderResponseData under the JSON key data.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAccountFromProviderResponse(
    val data: CreateAccountFromProviderResponseData?
) : BaseResponse()
