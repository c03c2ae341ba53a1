/*
 * A referral offer whose derived properties read through to its campaign on each access, and whose
 * maxLevelString turns the evaluation rank into a level name.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class ReferralOffer(
    val id: String,
    val offerCode: String,
    val campaign: ReferralOfferCampaign,
    val evaluationResult: EvaluationResult?
): Serializable{
    val thumbnailUrl: String
        get() = campaign.thumbnailUrl
    /**
     * Null when there is no evaluation result, or when its rank is outside the level list.
     */
    val maxLevelString: String?
        get() = if (evaluationResult != null) getLevelString(evaluationResult.rank) else null
    val consumerName: String
        get() = campaign.consumer.name
    val levelList: List<String>
        get() = campaign.levels
    // Levels are 1-based; returns null when the level is out of range.
    fun getLevelString(level: Int): String? {
        val index = level - 1
        // With levels [A, B], level 2 gives B, while level 0 or 3 gives null.
        return if (index in 0 until levelList.size) levelList[index] else null
    }
}
