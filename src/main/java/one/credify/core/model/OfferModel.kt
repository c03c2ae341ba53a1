/*
 * Wraps an offer with getters that read through to its campaign, consumer and evaluation result on
 * each access. Level labels are looked up by 1-based rank. Scopes are gathered recursively from
 * the condition trees and cached on first access.
 */
package one.credify.core.model

import java.io.Serializable

class OfferModel(
    val id: String,
    val offerCode: String,
    val campaign: OfferCampaignModel,
    val evaluationResult: EvaluationResultModel,
    val conditionList: List<OfferConditionModel?>,
) : Serializable {
    val scopeNameList: List<String> get() = evaluationResult.usedScopes
    val consumerName: String get() = campaign.consumer.name
    val consumerId: String get() = campaign.consumer.id
    val consumerWebsiteUrl: String get() = campaign.consumer.appUrl
    val maxLevelString: String?
        get() {
            return getLevelString(evaluationResult.rank)
        }

    val thumbnailUrl: String get() = campaign.thumbnailUrl
    val levelList: List<String> get() = campaign.levels

    /**
     * Level is 1-based: with levels ["Silver","Gold"], level 2 gives "Gold", while 0 or 3 give
     * null.
     */
    fun getLevelString(level: Int): String? {
        val index = level - 1
        return if (index in 0 until levelList.size) levelList[level - 1] else null
    }

    val hasExtraStep: Boolean get() = campaign.extraSteps

    /**
     * Returns the scope's 1-based position in requestedScopes, or 0 when it is absent.
     */
    fun getScopeLevel(scopeName: String): Int {
        return evaluationResult.requestedScopes.indexOf(scopeName) + 1
    }

    /**
     * A claim takes precedence, so its scope or nothing is returned and sub-conditions are
     * ignored. Otherwise, scopes from the sub-conditions are collected depth-first in list order.
     */
    private fun getScopeListFromCondition(condition: OfferConditionModel): List<ScopeModel> {
        val claim = condition.claim
        val subConditions = condition.subConditions ?: emptyList()
        if (claim == null && subConditions.isEmpty()) {
            return emptyList()
        }

        if (claim != null) {
            val scope = claim.scope
            return if (scope == null) emptyList() else listOf(scope)
        }

        val scopeList = ArrayList<ScopeModel>()
        for (item in subConditions) {
            scopeList.addAll(getScopeListFromCondition(item))
        }
        return scopeList
    }

    /**
     * Computed once on first read, skipping null conditions.
     */
    val scopeList: List<ScopeModel> by lazy {
        val scopeList = ArrayList<ScopeModel>()
        for (item in conditionList) {
            if (item != null) {
                scopeList.addAll(getScopeListFromCondition(item))
            }
        }
        scopeList
    }
}
