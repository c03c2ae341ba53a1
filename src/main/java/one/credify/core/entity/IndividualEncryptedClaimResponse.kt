/*
 * Holds nullable IndividualEncryptedClaimResponseData in data, on top of BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndividualEncryptedClaimResponse(val data: IndividualEncryptedClaimResponseData?) : BaseResponse()
