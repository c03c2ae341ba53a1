/*
 * Converts response entities into the SDK's model objects through internal toData extension
 * functions. Each function builds one model and hands nested entities to the toData for their
 * type, so mapping an OfferEntity walks down through its campaign, consumer, product, product
 * detail, terms and provider. Nullable nested entities are mapped with safe calls and stay null,
 * while several nullable strings and lists become empty and nullable booleans become false. Enums
 * coded as strings are resolved either by a lookup that drops or defaults unknown values, or by
 * enumValueOf, which throws IllegalArgumentException on a name that matches no constant.
 */
package one.credify.sdk.extension

import one.credify.sdk.core.model.AvailableTerms
import one.credify.sdk.core.model.AvailableTermsFee
import one.credify.sdk.core.model.ConditionType
import one.credify.sdk.core.model.ConnectedProvider
import one.credify.sdk.core.model.DownPayment
import one.credify.sdk.core.model.DownPaymentAmount
import one.credify.sdk.core.model.Duration
import one.credify.sdk.core.model.Error
import one.credify.sdk.core.model.ErrorDetail
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.FiatCurrency
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.LocalizedMessage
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
import one.credify.sdk.core.reponseModel.AvailableTermsEntity
import one.credify.sdk.core.reponseModel.AvailableTermsFeeEntity
import one.credify.sdk.core.reponseModel.ClaimEntity
import one.credify.sdk.core.reponseModel.ConnectedProviderEntity
import one.credify.sdk.core.reponseModel.DownPaymentAmountEntity
import one.credify.sdk.core.reponseModel.DownPaymentEntity
import one.credify.sdk.core.reponseModel.DurationEntity
import one.credify.sdk.core.reponseModel.ErrorDetailEntity
import one.credify.sdk.core.reponseModel.ErrorEntity
import one.credify.sdk.core.reponseModel.EvaluationResultEntity
import one.credify.sdk.core.reponseModel.FiatCurrencyEntity
import one.credify.core.entity.InsurancePackageEntity
import one.credify.core.entity.LocalizedMessageEntity
import one.credify.sdk.core.reponseModel.OfferCampaignEntity
import one.credify.sdk.core.reponseModel.OfferConditionEntity
import one.credify.core.entity.OfferConsumerEntity
import one.credify.sdk.core.reponseModel.OfferEntity
import one.credify.sdk.core.reponseModel.ProductDetailEntity
import one.credify.sdk.core.reponseModel.ProductEntity
import one.credify.sdk.core.reponseModel.ProviderEntity
import one.credify.core.entity.ScopeEntity

/**
 * The nested localized message is converted with LocalizedMessageEntity.toData, while code and
 * message pass through unchanged.
 */
internal fun ErrorEntity.toData() = Error(
    code,
    message,
    localizedMessage.toData()
)

/**
 * Each entry of errorList is converted with ErrorEntity.toData in its original order.
 */
internal fun ErrorDetailEntity.toData() = ErrorDetail(
    this.success,
    this.code,
    this.errorList.map { it.toData() },
    this.validationJson
)

internal fun LocalizedMessageEntity.toData() = LocalizedMessage(
    this.text,
    this.key
)

/**
 * Campaign, evaluation result and provider are mapped without safe calls. Null entries in
 * conditionList stay null in place, so the result has the same size and positions as the input.
 */
internal fun OfferEntity.toData(): Offer {
    return Offer(
        id = id,
        code = code,
        campaign = campaign.toData(),
        evaluationResult = evaluationResult.toData(),
        conditionList = conditionList.map { it?.toData() },
        providerId = providerId,
        provider = provider.toData()
    )
}

internal fun OfferCampaignEntity.toData(): OfferCampaign {
    return OfferCampaign(
        id = id,
        consumer = consumer.toData(),
        name = name,
        description = description,
        publishedAt = publishedAt,
        extraSteps = extraSteps,
        levels = levels,
        thumbnailUrl = thumbnailUrl,
        bannerUrl = bannerUrl,
        verifiedScopes = verifiedScopes,
        useReferral = useReferral,
        product = product?.toData(),
        requiredStandardScopes = requiredStandardScopes,
        // Unknown profile types are dropped
        requiredBasicProfile = requiredBasicProfile?.filter { PIIType.fromString(it) != null }
            ?.map {
                // The filter keeps only strings for which fromString is non-null, so this !!
                // cannot throw. Each kept entry is looked up twice, and a list with one
                // unrecognised entry yields a list one element shorter. A null
                // requiredBasicProfile stays null rather than becoming empty.
                PIIType.fromString(it)!!
            }
    )
}

/**
 * A null logoUrl or appUrl becomes an empty string, and the other fields are copied as they are.
 */
internal fun OfferConsumerEntity.toData(): OfferConsumer {
    return OfferConsumer(
        id = id,
        name = name,
        description = description,
        logoUrl = logoUrl.orEmpty(),
        appUrl = appUrl.orEmpty(),
        category = category,
        scopeNameList = scopeNameList
    )
}

/**
 * The rank and both scope lists are copied without conversion.
 */
internal fun EvaluationResultEntity.toData(): EvaluationResult {
    return EvaluationResult(
        rank = rank,
        usedScopes = usedScopes,
        requestedScopes = requestedScopes
    )
}

/**
 * The kind string is resolved by ConditionType.Companion.valueOf, with ConditionType.UNKNOWN given
 * as its second argument.
 */
internal fun OfferConditionEntity.toData(): OfferCondition {
    val condition = OfferCondition(
        type = ConditionType.Companion.valueOf(kind, ConditionType.UNKNOWN),
        claim = claim?.toData(),
        subConditions = null
    )
    // Each sub-condition is converted by this same function, so a condition tree is mapped
    // recursively to any depth. A null subConditions list stays null.
    condition.subConditions = subConditions?.map { it.toData() }
    return condition
}

/**
 * A null id, scopeId, mainClaimId or displayName becomes an empty string, and a null isActive
 * becomes false. valueType is matched by its constant name through enumValueOf, which throws if
 * the model enum has no constant with that exact name.
 */
internal fun ClaimEntity.toData(): OfferClaim {
    val claim = OfferClaim(
        id = id.orEmpty(),
        scopeId = scopeId.orEmpty(),
        mainClaimId = mainClaimId.orEmpty(),
        name = name,
        displayName = displayName.orEmpty(),
        description = description,
        valueType = enumValueOf(valueType.name),
        isActive = isActive == true,
        minValue = minValue,
        maxValue = maxValue,
        nested = nested,
        value = value,
        scope = null,
        input = input
    )
    // The scope is set after construction through ScopeEntity.toData, which maps that scope's
    // claims back through this function. Recursion therefore stops only at a null scope or a null
    // or empty claim list.
    claim.scope = scope?.toData()
    return claim
}

/**
 * A null claims list becomes an empty list, and a null isOneTimeCharge becomes false.
 */
internal fun ScopeEntity.toData() = OfferScope(
    id = id.orEmpty(),
    name = name,
    displayName = displayName.orEmpty(),
    description = description,
    price = price,
    isOneTimeCharge = isOneTimeCharge == true,
    unit = unit,
    claims = claims?.map { it.toData() }.orEmpty(),
    createdAt = createdAt,
    updatedAt = updatedAt
)

/**
 * A null customScopes becomes an empty list, while an absent detail or consumer stays null.
 */
internal fun ProductEntity.toData(): Product {
    return Product(
        code = code,
        productTypeCode = productTypeCode,
        displayName = displayName,
        description = description,
        detail = detail?.toData(),
        customScopes = customScopes?.map { it.toData() }.orEmpty(),
        consumerId = consumerId,
        consumer = consumer?.toData()
    )
}

/**
 * The model's displayName is taken from the entity's title. packageList and availableTermList are
 * mapped without safe calls.
 */
internal fun ProductDetailEntity.toData(): ProductDetail {
    return ProductDetail(
        packageList = packageList.map { it.toData() },
        availableTermList = availableTermList.map { it.toData() },
        consumerDisbursementRequirements = consumerDisbursementRequirements,
        description = description,
        displayName = title,
        downPayment = downPayment?.toData(),
        duration = duration?.toData(),
        maxAprPercent = maxAprPercent,
        maxLoanAmount = maxLoanAmount?.toData(),
        minAprPercent = minAprPercent,
        minLoanAmount = minLoanAmount?.toData(),
        policyUrl = policyUrl,
        providerDisbursementRequirements = providerDisbursementRequirements
    )
}

/**
 * The type string must exactly match a constant name of the target enum, otherwise enumValueOf
 * throws.
 */
internal fun DownPaymentEntity.toData(): DownPayment {
    return DownPayment(
        type = enumValueOf(type),
        amount = amount.toData()
    )
}

/**
 * type and rate are copied as is, and the optional fixed value is converted through
 * FiatCurrencyEntity.toData.
 */
internal fun DownPaymentAmountEntity.toData(): DownPaymentAmount {
    return DownPaymentAmount(
        type = type,
        rate = rate,
        fixedValue = fixedValue?.toData()
    )
}

/**
 * duration and fee stay null when absent.
 */
internal fun AvailableTermsEntity.toData(): AvailableTerms {
    return AvailableTerms(
        duration = duration?.toData(),
        fee = fee?.toData(),
        interest = interest
    )
}

internal fun DurationEntity.toData(): Duration {
    return Duration(
        value = value,
        unit = unit
    )
}

/**
 * This follows the same shape as DownPaymentAmountEntity.toData, with the fixed value converted
 * only when present.
 */
internal fun AvailableTermsFeeEntity.toData(): AvailableTermsFee {
    return AvailableTermsFee(
        type = type,
        rate = rate,
        fixedValue = fixedValue?.toData()
    )
}

/**
 * The currency code is resolved by an exact, case-sensitive name match, and an unmatched code
 * throws IllegalArgumentException.
 */
internal fun FiatCurrencyEntity.toData(): FiatCurrency {
    return FiatCurrency(
        value = value,
        currency = enumValueOf(currency)
    )
}

/**
 * Arguments are positional, so their order must stay code, name, policyUrl to match the
 * constructor.
 */
internal fun InsurancePackageEntity.toData() = InsurancePackage(
    code, name, policyUrl
)

/**
 * Unknown profile types are dropped here in the same way as requiredBasicProfile. Because
 * shareableBasicProfileList is mapped without a safe call, the result is always a list.
 */
internal fun ProviderEntity.toData(): Provider {
    return Provider(
        id = id,
        name = name,
        description = description,
        appUrl = appUrl,
        logoUrl = logoUrl,
        scopeList = scopeList.map { it.toData() },
        shareableBasicProfileList = shareableBasicProfileList.filter { PIIType.fromString(it) != null }.map { PIIType.fromString(it)!! }
    )
}

/**
 * Both provider and product are mapped without safe calls.
 */
internal fun ConnectedProviderEntity.toData() = ConnectedProvider(
    provider = provider.toData(),
    product = product.toData()
)
