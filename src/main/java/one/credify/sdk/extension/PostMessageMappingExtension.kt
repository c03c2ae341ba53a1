/*
 * Converts the SDK's offer models into the PostMessage tree, field by field. Offer.toPostMessage
 * is the entry point: it calls the campaign, evaluation result, condition and provider mappers,
 * which descend through the product, package, scope and claim mappers. Conditions nest through
 * their subconditions, and each claim maps its own scope, whose claims map in turn, so these
 * mappers call one another recursively. Enum lists such as basic profile fields are sent as their
 * constant names.
 */
package one.credify.sdk.extension

import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.OfferClaim
import one.credify.sdk.core.model.OfferCondition
import one.credify.sdk.core.model.OfferConsumer
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.Product
import one.credify.sdk.core.model.ProductDetail
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.model.ValueType
import one.credify.sdk.scenes.passport.model.PostMessage

internal fun Offer.toPostMessage(): PostMessage.Offer {
    // mapNotNull drops null entries in conditionList, so the message may hold fewer conditions
    // than the source.
    return PostMessage.Offer(
        id = id,
        campaign = campaign.toPostMessage(),
        code = offerCode,
        evaluationResult = evaluationResult.toPostMessage(),
        conditions = conditionList.mapNotNull { it?.toPostMessage() },
        providerId = providerId,
        provider = provider.toPostMessage()
    )
}

internal fun OfferCampaign.toPostMessage(): PostMessage.OfferCampaign {
    // A missing product stays null, and requiredBasicProfile becomes a list of enum constant
    // names, with null kept as null.
    return PostMessage.OfferCampaign(
        id = id,
        consumer = consumer.toPostMessage(),
        name = name,
        description = description,
        publishedAt = publishedAt,
        extraSteps = extraSteps,
        levels = levels,
        thumbnailUrl = thumbnailUrl,
        bannerUrl = bannerUrl,
        verifiedScopes = verifiedScopes,
        useReferral = useReferral,
        product = product?.toPostMessage(),
        requiredStandardScopes = requiredStandardScopes,
        requiredBasicProfile = requiredBasicProfile?.map { it.name }
    )
}

internal fun OfferConsumer.toPostMessage(): PostMessage.OfferConsumer {
    return PostMessage.OfferConsumer(
        id = id,
        name = name,
        description = description,
        logoUrl = logoUrl,
        appUrl = appUrl,
        category = category,
        scopes = scopeNameList
    )
}

internal fun Product.toPostMessage(): PostMessage.Product {
    // A missing detail stays null, while every custom scope is mapped together with its claims.
    return PostMessage.Product(
        code = code,
        productTypeCode = productTypeCode,
        displayName = displayName,
        description = description,
        detail = detail?.toPostMessage(),
        customScopes = customScopes.map { it.toPostMessage() }
    )
}

internal fun ProductDetail.toPostMessage(): PostMessage.ProductDetail {
    return PostMessage.ProductDetail(
        packages = packageList.map { it.toPostMessage() }
    )
}

internal fun InsurancePackage.toPostMessage(): PostMessage.InsurancePackage {
    return PostMessage.InsurancePackage(
        code = code,
        name = name,
        policyUrl = policyUrl
    )
}

internal fun EvaluationResult.toPostMessage(): PostMessage.EvaluationResult {
    return PostMessage.EvaluationResult(
        rank = rank,
        usedScopes = usedScopes,
        requestedScopes = requestedScopes
    )
}

internal fun OfferCondition.toPostMessage(): PostMessage.OfferCondition {
    // The kind is sent as its strValue, not as the enum itself.
    val c = PostMessage.OfferCondition(
        kind = this.kind.strValue,
        claim = this.claim?.toPostMessage(),
        subconditions = null
    )
    // Children go through this same function, so a condition tree of any depth is copied level by
    // level, and a null subConditions stays null.
    c.subconditions = this.subConditions?.map { it.toPostMessage() }
    return c
}

internal fun OfferClaim.toPostMessage(): PostMessage.Claim {
    // scope starts as null and is filled inside apply, where this@toPostMessage names the source
    // OfferClaim, because a plain scope there would refer to the Claim being built.
    return PostMessage.Claim(
        id = id,
        scopeId = scopeId,
        mainClaimId = mainClaimId,
        name = name,
        displayName = displayName,
        description = description,
        valueType = ValueType.valueOf(valueType.name),
        isActive = isActive,
        minValue = minValue,
        maxValue = maxValue,
        nested = nested,
        scope = null,
        value = value,
        input = input
    ).apply { scope = this@toPostMessage.scope?.toPostMessage() }
}

internal fun OfferScope.toPostMessage(): PostMessage.Scope {
    // price and unit are regrouped into one Price; for example, price 50 with unit VND gives
    // Price(value = 50, currency = VND).
    return PostMessage.Scope(
        id = id,
        name = name,
        displayName = displayName,
        description = description,
        price = PostMessage.Price(
            value = price,
            currency = unit
        ),
        isOneTimeCharge = isOneTimeCharge,
        claims = claims.map { it.toPostMessage() },
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

internal fun Provider.toPostMessage(): PostMessage.Provider {
    // scopeList becomes scopeDefinitions, and shareableBasicProfile is sent as its enum constant
    // names.
    return PostMessage.Provider(
        id = id,
        name = name,
        description = description,
        appUrl = appUrl,
        logoUrl = logoUrl,
        scopeDefinitions = scopeList.map { it.toPostMessage() },
        shareableBasicProfile = shareableBasicProfile.map { it.name }
    )
}
