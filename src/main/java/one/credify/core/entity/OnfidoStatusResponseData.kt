/*
 * Status payload holding one required KYCStatus value, serialized under status.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass
import one.credify.core.model.KYCStatus

@JsonClass(generateAdapter = true)
data class OnfidoStatusResponseData(
        val status: KYCStatus
)
