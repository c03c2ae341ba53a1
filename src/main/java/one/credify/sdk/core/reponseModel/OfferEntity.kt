/*
 * Declares the Moshi-mapped shape of one offer, tying each Kotlin property to its snake_case JSON
 * key; every property is non-null, so the adapter rejects missing or null keys.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfferEntity(
    @Json(name = "id")
    val id: String,
    @Json(name = "campaign")
    val campaign: OfferCampaignEntity,
    @Json(name = "code")
    val code: String,
    @Json(name = "evaluation_result")
    val evaluationResult: EvaluationResultEntity,
    @Json(name = "conditions")
    val conditionList: List<OfferConditionEntity>,
    @Json(name = "provider_id")
    val providerId: String,
    @Json(name = "provider")
    val provider: ProviderEntity
)
