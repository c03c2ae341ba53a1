/*
 * Request body carrying one onboarding status string under the key "onboarding_status".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateOfferTransactionStatusRequest(
    @Json(name = "onboarding_status") val onboardingStatus: String
)
