/*
 * Moshi JSON model whose single required data field holds CreateTxResponseData.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateTxResponse (
    val data: CreateTxResponseData
) : BaseResponse()
