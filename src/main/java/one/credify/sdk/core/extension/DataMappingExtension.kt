/*
 * Converts between the core layer's entity classes and the SDK's public model classes through
 * internal extension functions: toData turns an entity into a model, and toEntity turns profile
 * and identity models back into entities. Nested objects are converted by calling the matching
 * toData or toEntity on each child, so converting an Offer also walks its campaign, consumer,
 * product, conditions, claims, scopes and provider. Nullable lists and strings are often replaced
 * with empty values, and type codes are mapped either by constant name or through
 * PIIType.fromString filters. Two Throwable properties at the top wrap failures into CredifyError
 * and read the trace header from Retrofit HTTP errors.
 */
package one.credify.sdk.core.extension

import one.credify.core.entity.AddressEntity
import one.credify.core.entity.ClaimEntity
import one.credify.core.entity.ConversionCommissionEntity
import one.credify.core.entity.DOBEntity
import one.credify.core.entity.DisputeEntity
import one.credify.core.entity.EmailEntity
import one.credify.core.entity.ErrorDetailEntity
import one.credify.core.entity.ErrorEntity
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.EvaluationResultEntity
import one.credify.core.entity.GIIDEntity
import one.credify.core.entity.GenderEntity
import one.credify.core.entity.InsurancePackageEntity
import one.credify.core.entity.LocalityEntity
import one.credify.core.entity.LocalizedMessageEntity
import one.credify.core.entity.NameEntity
import one.credify.core.entity.NationalityEntity
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.OIDCApprovalEntity
import one.credify.core.entity.OfferCampaignEntity
import one.credify.core.entity.OfferConditionEntity
import one.credify.core.entity.OfferConsumerEntity
import one.credify.core.entity.OfferEntity
import one.credify.core.entity.OfferTransactionDetailEntity
import one.credify.core.entity.OfferTransactionEntity
import one.credify.core.entity.PhoneEntity
import one.credify.core.entity.ProductDetailEntity
import one.credify.core.entity.ProductEntity
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.ProviderEntity
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.ReferralEntity
import one.credify.core.entity.ReferralOfferCampaignEntity
import one.credify.core.entity.ReferralOfferConsumerEntity
import one.credify.core.entity.ReferralOfferEntity
import one.credify.core.entity.ReferralProviderEntity
import one.credify.core.entity.RegionEntity
import one.credify.core.entity.ScopeEntity
import one.credify.core.entity.VNPTEKYCInfoEntity
import one.credify.core.entity.VNPTEKYCResultEntity
import one.credify.core.extensions.getGetNewErrorResponse
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.SecuringStatusType
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Category
import one.credify.sdk.core.model.ConditionType
import one.credify.sdk.core.model.ConversionCommission
import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Dispute
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.ErrorDetail
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.GIID
import one.credify.sdk.core.model.GIIDType
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.LocalizedMessage
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Nationality
import one.credify.sdk.core.model.OIDCApplication
import one.credify.sdk.core.model.OIDCApproval
import one.credify.sdk.core.model.OIDCApprovalConsumer
import one.credify.sdk.core.model.OIDCConsumerCategory
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferApproval
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.OfferCondition
import one.credify.sdk.core.model.OfferConsumer
import one.credify.sdk.core.model.OfferTransaction
import one.credify.sdk.core.model.OfferTransactionDetail
import one.credify.sdk.core.model.OnboardingStatus
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.Product
import one.credify.sdk.core.model.ProductDetail
import one.credify.sdk.core.model.Profile
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.model.Referral
import one.credify.sdk.core.model.ReferralOffer
import one.credify.sdk.core.model.ReferralOfferCampaign
import one.credify.sdk.core.model.ReferralOfferConsumer
import one.credify.sdk.core.model.ReferralProvider
import one.credify.sdk.core.model.ReferralStatus
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.SecuringStatus
import one.credify.sdk.core.model.Source
import one.credify.sdk.core.model.VNPTEKYCInfo
import one.credify.sdk.core.model.VNPTEKYCResult
import one.credify.sdk.core.model.ValueType

import retrofit2.HttpException

/**
 * Builds a CredifyError from any Throwable, pairing the error body parsed by
 * getGetNewErrorResponse with the original throwable. The parsed body is optional, so a failure
 * whose body cannot be read still yields a CredifyError with null detail.
 */
internal val Throwable.credifyError: CredifyError
  get() {
    val errorDetailResponse = getGetNewErrorResponse()

    val credifyError = CredifyError(
      errorDetailResponse?.toData(),
      this
    )
    return credifyError
  }
/**
 * Only Retrofit HttpException carries a response, so every other throwable yields null. A missing
 * response or a missing x-trace-id header also gives null.
 */
internal val Throwable.tracerId: String?
  get() {
    if (this is HttpException) {
      return this.response()?.headers()?.get("x-trace-id")
    }
    return null
  }

internal fun LocalizedMessageEntity.toData(): LocalizedMessage =
  LocalizedMessage(this.text, this.key)

/**
 * The error's localizedMessage is converted unconditionally, so the entity must carry one.
 */
internal fun ErrorEntity.toData(): one.credify.sdk.core.model.Error =
  one.credify.sdk.core.model.Error(this.code, this.message, this.localizedMessage.toData())

/**
 * Each entry of errorList is converted with ErrorEntity.toData, keeping its order. The
 * validationJson value is passed through as is.
 */
internal fun ErrorDetailEntity.toData(): ErrorDetail =
  ErrorDetail(this.success, this.code, this.errorList.map { it.toData() }, this.validationJson)

/**
 * Converts the whole offer tree. Conditions are mapped with a null-safe call, so null entries in
 * conditionList stay null in the Offer instead of failing.
 */
internal fun OfferEntity.toData(): Offer =
  Offer(
    id,
    code,
    campaign.toData(),
    evaluationResult.toData(),
    conditionList.map { it?.toData() },
    providerId,
    provider.toData()
  )

/**
 * requiredBasicProfile strings that PIIType.fromString does not recognise are dropped. For
 * example, three strings of which one is unknown give a list of two PIIType values. A null list
 * stays null.
 */
internal fun OfferCampaignEntity.toData(): OfferCampaign =
  OfferCampaign(
    id,
    consumer.toData(),
    name,
    description,
    publishedAt,
    extraSteps,
    levels,
    thumbnailUrl,
    bannerUrl,
    verifiedScopes,
    useReferral,
    product?.toData(),
    requiredStandardScopes,
    requiredBasicProfile?.filter { PIIType.fromString(it) != null}?.map { PIIType.fromString(it)!! }
  )

/**
 * Null logo and app URLs become empty strings, so the model never exposes null for them.
 */
internal fun OfferConsumerEntity.toData(): OfferConsumer =
  OfferConsumer(
    id,
    name,
    description,
    logoUrl ?: "",
    appUrl ?: "",
    category,
    scopeNameList
  )

internal fun EvaluationResultEntity.toData(): EvaluationResult =
  EvaluationResult(
    rank,
    usedScopes,
    requestedScopes
  )

/**
 * The condition kind is resolved through ConditionType.valueOf with UNKNOWN passed as its second
 * argument. Sub-conditions are converted recursively and assigned after construction, so a tree of
 * nested conditions maps depth first. Null subConditions remain null rather than becoming an empty
 * list.
 */
internal fun OfferConditionEntity.toData(): OfferCondition {
  return OfferCondition(
    ConditionType.valueOf(kind, ConditionType.UNKNOWN),
    claim?.toData(),
    null
  ).also { r -> r.subConditions = subConditions?.map { it.toData() } }
}


/**
 * valueType is mapped by constant name, so ValueType needs a constant with the same name as the
 * core value. isActive null becomes false. The scope is converted and set after construction,
 * while conditions stay null.
 */
internal fun ClaimEntity.toData() =
  one.credify.sdk.core.model.OfferClaim(
    id,
    scopeId,
    mainClaimId,
    name,
    displayName,
    description,
    ValueType.valueOf(valueType.name),
    isActive ?: false,
    minValue,
    maxValue,
    nested,
    scope = null,
    conditions = null,
    input = input
  ).also { e -> e.scope = scope?.toData() }

/**
 * A null claims list becomes an empty list, and a null isOneTimeCharge becomes false. Each claim
 * is converted with ClaimEntity.toData, which in turn converts that claim's own scope.
 */
internal fun ScopeEntity.toData(): one.credify.sdk.core.model.OfferScope =
  one.credify.sdk.core.model.OfferScope(
    id,
    name,
    displayName,
    description,
    price,
    isOneTimeCharge ?: false,
    unit,
    this.claims?.map { it.toData() } ?: emptyList(),
    createdAt,
    updatedAt
  )

/**
 * Unwraps the data envelope of the redeem response, keeping the redirect URL and converting the
 * approval.
 */
internal fun RedeemOfferResponse.toData() =  one.credify.sdk.core.model.RedeemOffer(
  this.data.redirectUrl,
  this.data.approval.toData())

internal fun one.credify.core.entity.ApprovalEntity.toData() =
  one.credify.sdk.core.model.Approval(id, clientId, entityId, appliedAt, offerLevel, offerId)

/**
 * Unwraps the data envelope of the evaluation response into the same EvaluationResult model that
 * EvaluationResultEntity.toData produces.
 */
internal fun  EvaluateOfferResponse.toData() = EvaluationResult(
  this.data.rank,
  this.data.usedScopes,
  this.data.requestedScopes,)

/**
 * Category, source and securing status are looked up by constant name, so the core and SDK types
 * must share names. The last constructor argument is always false here, and Identity.toEntity does
 * not write it back.
 */
internal fun NewIdentityEntity.toData(): Identity {
  return Identity(
    id,
    Category.valueOf(category.name),
    Source.valueOf(source.name),
    hash,
    SecuringStatus.valueOf(securingStatus.name),
    profile.toData(),
    false
  )
}

internal fun NameEntity.toData() =
  Name(
    firstName,
    lastName,
    middleName,
    fullName,
    this.verified
  )

/**
 * Null phone number or country code becomes an empty string.
 */
internal fun PhoneEntity.toData() =
  Phone(
    phoneNumber ?: "",
    countryCode ?: "",
    this.verified
  )

internal fun EmailEntity.toData() =
  Email(
    email,
    verified
  )

internal fun GenderEntity.toData() =
  Gender(
    value,
    verified
  )

internal fun DOBEntity.toData() =
  DOB(
    date,
    verified
  )

internal fun NationalityEntity.toData() =
  Nationality(
    nationality,
    verified
  )

internal fun AddressEntity.toData() =
  Location(
    country,
    province,
    city,
    addressLine,
    postalCode,
    verified
  )

/**
 * A null giidType falls back to PASSPORT. GIID.toEntity later writes that constant's name, so an
 * entity with no type comes back with a PASSPORT type after a round trip.
 */
internal fun GIIDEntity.toData() =
  GIID(
    value,
    country,
    issueDate,
    expirationDate,
    this.giidType?.let { GIIDType.valueOf(it) } ?: GIIDType.PASSPORT,
    verified,
  )

/**
 * Null phone and email lists become empty mutable lists, so the Profile never holds null lists.
 * The other parts stay null when absent.
 */
internal fun ProfileEntity.toData() =
  Profile(
    name?.toData(),
    localName?.toData(),
    phones?.map { it.toData() }?.toMutableList() ?: mutableListOf(),
    emails?.map { it.toData() }?.toMutableList() ?: mutableListOf(),
    dob?.toData(),
    address?.toData(),
    nationality?.toData(),
    giid?.toData(),
    gender?.toData()
  )

/**
 * Every identity in the list is converted through NewIdentityEntity.toData, keeping its order.
 */
internal fun one.credify.core.entity.Entity.toData(): Entity {
  return Entity(id, invitationCode, recoveryCode, this.identities.map { i -> i.toData() })
}

internal fun ConversionCommissionEntity.toData() = ConversionCommission(
  this.value,
  this.currency
)

internal fun DisputeEntity.toData() = Dispute(
  this.id,
  this.code,
  this.description,
  this.status,
  this.resolvedAt,
  this.startedAt,
  this.createdAt
)

/**
 * Shareable profile strings unknown to PIIType.fromString are dropped, in the same way as
 * requiredBasicProfile in OfferCampaignEntity.toData.
 */
internal fun ProviderEntity.toData() = Provider(
  this.id,
  this.name,
  this.description,
  this.appUrl,
  this.logoUrl,
  this.scopeList.map { i -> i.toData() },
  this.shareableBasicProfileList.filter { PIIType.fromString(it) != null}.map { PIIType.fromString(it)!! }
)

/**
 * The fourth constructor argument is always null here.
 */
internal fun ReferralOfferEntity.toData() = ReferralOffer(
  this.id,
  this.code,
  this.campaign.toData(),
  null
)

/**
 * The status string is looked up by name in ReferralStatus. Commission and dispute are optional
 * and stay null when absent.
 */
internal fun ReferralEntity.toData() =  Referral(
  this.id,
  ReferralStatus.valueOf(this.status),
  this.conversionCommission?.toData(),
  this.createdAt,
  this.offer.toData(),
  this.provider.toData(),
  this.dispute?.toData()
)

internal fun ReferralProviderEntity.toData() = ReferralProvider(
  this.id,
  this.name,
  this.description,
  this.appUrl,
  this.logoUrl,
)

/**
 * Uses the referral consumer mapping, which also turns null URLs into empty strings.
 */
internal fun ReferralOfferCampaignEntity.toData() = ReferralOfferCampaign(
  this.id,
  this.consumer.toData(),
  this.name,
  this.description,
  this.publishedAt,
  this.extraSteps,
  this.levels,
  this.thumbnailUrl,
  this.verifiedScopes,
  this.useReferral
)

internal fun ReferralOfferConsumerEntity.toData() = ReferralOfferConsumer(
  this.id,
  this.name,
  this.description,
  this.logoUrl ?: "",
  this.appUrl ?: "",
)

internal fun OfferTransactionEntity.toData(): OfferTransaction = OfferTransaction(
  this.entityId,
  this.offer.toData(),
  this.approval.toData(),
  this.dispute?.toData()
)

/**
 * onboardingStatus is a string looked up by name in OnboardingStatus.
 */
internal fun one.credify.core.entity.OfferApprovalEntity.toData(): OfferApproval = OfferApproval(
  this.id,
  this.approvalToken,
  this.offerLevel,
  OnboardingStatus.valueOf(this.onboardingStatus),
  this.approvedAt
)

internal fun OfferTransactionDetailEntity.toData(): OfferTransactionDetail = OfferTransactionDetail(
  this.id,
  this.code,
  this.campaign.toData()
)

/**
 * The offer and dispute are optional, while the consumer is always converted, including its
 * category list.
 */
internal fun OIDCApprovalEntity.toData(): OIDCApproval = OIDCApproval(
  this.id,
  this.entityId,
  this.approvalToken,
  this.offerLevel,
  OnboardingStatus.valueOf(this.onboardingStatus),
  this.offer?.toData(),
  this.consumer.toData(),
  this.dispute?.toData(),
  this.approvedAt
)

internal fun one.credify.core.entity.OIDCApprovalConsumerEntity.toData() = OIDCApprovalConsumer(
  this.id,
  this.name,
  this.description,
  this.appUrl,
  this.logoUrl,
  this.categoryList.map { it.toData() }
)

internal fun one.credify.core.entity.OIDCConsumerCategoryEntity.toData() = OIDCConsumerCategory(
  this.id,
  this.name,
  this.description
)

/**
 * Null scopes and categories become empty lists.
 */
internal fun one.credify.core.entity.OIDCApplicationEntity.toData() = OIDCApplication(
  this.id,
  this.name,
  this.logoUri,
  this.appUrl,
  this.scopes ?: emptyList(),
  this.categories?.map { i -> i.toData() } ?: emptyList(),
)

/**
 * A null detail stays null, and null customScopes becomes an empty list. Each scope is converted
 * with ScopeEntity.toData.
 */
internal fun ProductEntity.toData() = Product(
  this.code,
  this.productTypeCode,
  this.displayName,
  this.description,
  this.detail?.toData(),
  this.customScopes?.map { i -> i.toData() } ?: emptyList(),
)

internal fun ProductDetailEntity.toData() = ProductDetail(
  this.packageList.map { i -> i.toData() } ,
)

internal fun InsurancePackageEntity.toData() = InsurancePackage(
  this.code,
  this.name,
  this.policyUrl
)

/**
 * All three parts of the result are converted with VNPTEKYCInfoEntity.toData.
 */
internal fun VNPTEKYCResultEntity.toData() = VNPTEKYCResult(
  this.infoResult.toData() ,
  this.compareResult.toData(),
  this.livenessResult.toData()
)

internal fun VNPTEKYCInfoEntity.toData() = VNPTEKYCInfo(
  this.dataSign,
  this.dataBase64,
  this.logId
)

internal fun RegionEntity.toData() = Region(
  this.code,
  this.name
)

internal fun LocalityEntity.toData() = Locality(
  this.name
)

/**
 * Reverse of NameEntity.toData, passing each field through in the same order.
 */
internal fun Name.toEntity() = NameEntity(
  this.firstName,
  this.lastName,
  this.middleName,
  fullName,
  this.verified
)

internal fun Phone.toEntity() = PhoneEntity(
  this.phoneNumber,
  this.countryCode,
  this.verified
)

internal fun Email.toEntity() =
  EmailEntity(
    this.email,
    this.verified
  )

internal fun Gender.toEntity() =
  GenderEntity(
    this.value,
    this.verified
  )

internal fun DOB.toEntity() =
  DOBEntity(
    this.date,
    this.verified
  )

internal fun Nationality.toEntity() =
  NationalityEntity(
    this.nationality,
    this.verified
  )

/**
 * The entity is always built with verified false, whatever the Location holds. The address field
 * feeds the entity's address line.
 */
internal fun Location.toEntity() =
  AddressEntity(
    this.country,
    this.province,
    this.city,
    this.address,
    this.postalCode,
    false
  )

/**
 * Writes the GIIDType constant's name as the type string, which GIIDEntity.toData reads back with
 * GIIDType.valueOf.
 */
internal fun GIID.toEntity() =
  GIIDEntity(
    this.value,
    this.country,
    this.issueDate,
    this.expirationDate,
    this.giidType
      .name,
    this.verified,
  )

// ProfileEntity takes the e-mail list before the phone list
internal fun Profile.toEntity() =
  ProfileEntity(
    this.name?.toEntity(),
    this.localName?.toEntity(),
    this.emails.map { it.toEntity() },
    this.phones.map { it.toEntity() },
    this.dob?.toEntity(),
    this.address?.toEntity(),
    this.nationality?.toEntity(),
    this.giid?.toEntity(),
    this.gender?.toEntity()
  )

/**
 * Reverse of NewIdentityEntity.toData, mapping each type by constant name back to the core types
 * and converting the profile with Profile.toEntity.
 */
internal fun Identity.toEntity() =
  NewIdentityEntity(
    this.id,
    IdentityCategory.valueOf(this.category.name),
    IdentitySource.valueOf(this.source.name),
    this.hash,
    SecuringStatusType.valueOf(this.securingStatus.name),
    this.profile.toEntity()
  )
