/*
 * Response holding optional StartReferralResponseData under the data key.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartReferralResponse(val data: StartReferralResponseData?) : BaseResponse()
