package one.credify.sdk.core.model

import java.io.Serializable

/**
 * The constructor takes the wire name code; callers read it as offerCode.
 */
class Offer(
    val id: String,
    code: String,
    val campaign: OfferCampaign,
    val evaluationResult: EvaluationResult,
    val conditionList: List<OfferCondition?>,
    val providerId: String,
    val provider: Provider
) : Serializable {
    val offerCode: String = code
    /**
     * These read through to campaign on every access rather than copying it.
     */
    val consumerId: String get() = campaign.consumer.id
    val consumerName: String get() = campaign.consumer.name
    val thumbnailUrl: String get() = campaign.thumbnailUrl
    val verifyScopeList: List<String> get() = campaign.verifiedScopes
    /**
     * A null list in the campaign reads as empty here, so callers need no null check.
     */
    val requireBasicProfile: List<PIIType> get() = campaign.requiredBasicProfile.orEmpty()
    val mustHaveScopeList: List<String> get() = campaign.requiredStandardScopes.orEmpty()

    /**
     * Levels are 1-based; null when the rank falls outside the campaign levels.
     */
    val maxLevelString: String?
        get() = campaign.levels.getOrNull(evaluationResult.rank - 1)
}
