/*
 * Moshi model of one offer: campaign, code, evaluation result, conditions and provider. Every
 * field is non-null without a default, so any missing key fails the parse. The JSON key
 * "conditions" fills conditionList.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferEntity(
    @Json(name = "id") val id: String,
    @Json(name = "campaign") val campaign: OfferCampaignEntity,
    @Json(name = "code") val code: String,
    @Json(name = "evaluation_result") val evaluationResult: EvaluationResultEntity,
    @Json(name = "conditions") val conditionList: List<OfferConditionEntity>,
    @Json(name = "provider_id") val providerId: String,
    @Json(name = "provider") val provider: ProviderEntity,
)
