/*
 * Converts between two parallel model layers. SDK offer types become core models, and core entity
 * and profile models become SDK types. Each toData overload copies fields and calls the matching
 * overload for every nested object. Converting an Offer therefore walks its campaign, consumer,
 * evaluation result and conditions, and converting an Entity walks its identities, their profiles
 * and each profile part. Enums cross layers by constant name through valueOf, which throws
 * IllegalArgumentException when the target enum lacks that name. The functions keep no state and
 * can be called in any order.
 */
package one.credify.sdk.core.extension

import one.credify.core.model.ClaimModel
import one.credify.core.model.EvaluationResultModel
import one.credify.core.model.LocationModel
import one.credify.core.model.NameModel
import one.credify.core.model.NewClaimModel
import one.credify.core.model.OfferCampaignModel
import one.credify.core.model.OfferConditionModel
import one.credify.core.model.OfferConditionType
import one.credify.core.model.OfferConsumerModel
import one.credify.core.model.OfferModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.ScopeModel
import one.credify.core.model.ValueType
import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.EntityModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.GenderModel
import one.credify.core.newmodel.IdentityModel
import one.credify.core.newmodel.NationalityModel
import one.credify.core.newmodel.ProfileModel
import one.credify.sdk.core.model.Category
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.GIID
import one.credify.sdk.core.model.GIIDType
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Nationality
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.OfferClaim
import one.credify.sdk.core.model.OfferCondition
import one.credify.sdk.core.model.OfferConsumer
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.Profile
import one.credify.sdk.core.model.SecuringStatus
import one.credify.sdk.core.model.Source

/**
 * Null entries in conditionList map to null rather than being dropped, so the result keeps the
 * same size and order.
 */
fun Offer.toData() = OfferModel(
    this.id,
    this.offerCode,
    this.campaign.toData(),
    this.evaluationResult.toData(),
    this.conditionList.map { it?.toData() }
)

fun OfferCampaign.toData() = OfferCampaignModel(
    this.id,
    this.consumer.toData(),
    this.name,
    this.description,
    this.publishedAt,
    this.extraSteps,
    this.levels,
    this.thumbnailUrl,
    this.useReferral
)

fun OfferConsumer.toData() =
    OfferConsumerModel(this.id, this.name, this.description, this.logoUrl, this.appUrl, this.category, this.scopeNameList)

fun EvaluationResult.toData() =
    EvaluationResultModel(this.rank, this.usedScopes, this.requestedScopes)

/**
 * The constructor receives null for sub-conditions, and apply fills them in afterwards. Inside
 * apply, this@toData is needed because a bare subConditions would name the new model's own field.
 * The mapping recurses, so condition trees of any depth convert. A null subConditions stays null,
 * and an unknown kind name makes valueOf throw.
 */
fun OfferCondition.toData(): OfferConditionModel =
    OfferConditionModel(OfferConditionType.valueOf(this.kind.name), this.claim?.toData(), null).apply {
        subConditions = this@toData.subConditions?.map {it.toData()}
    }

/**
 * The scope follows the same construct-then-assign pattern. OfferScope.toData in turn maps its
 * claims through this function, so claims and scopes convert through each other.
 */
fun OfferClaim.toData(): ClaimModel =
    ClaimModel(
        id, scopeId, mainClaimId, name, displayName, description, ValueType.valueOf(valueType.name), isActive,
        minValue, maxValue, nested, value, null
    ).apply {
        this.scope = this@toData.scope?.toData()
    }

fun OfferScope.toData(): ScopeModel = ScopeModel(
    id, name, displayName, description, price, isOneTimeCharge, unit, claims.map { it.toData() }, createdAt, updatedAt
)

/**
 * The verified flag is always false in the result, whatever the source phone holds.
 */
fun Phone.toData(): PhoneModel = PhoneModel(this.phoneNumber, this.countryCode, false)

fun EntityModel.toData(): Entity =
    Entity(this.id, this.invitationCode, this.recoveryCode, this.identities.map { it.toData() })

/**
 * Category, Source and SecuringStatus are matched by constant name. Any core constant missing from
 * the SDK enum throws here.
 */
fun IdentityModel.toData(): Identity =
    Identity(
        this.id,
        Category.valueOf(this.category.name),
        Source.valueOf(this.source.name),
        this.hash,
        SecuringStatus.valueOf(this.securingStatus.name),
        this.profile.toData(),
        this.isObsoleted
    )

/**
 * A null phones or emails list becomes a new empty mutable list, so the Profile never holds null
 * for those two. Every other absent part stays null.
 */
fun ProfileModel.toData(): Profile =
    Profile(
        this.name?.toData(),
        this.localName?.toData(),
        this.phones?.map { it.toData() }?.toMutableList() ?: mutableListOf(),
        this.emails?.map { it.toData() }?.toMutableList() ?: mutableListOf(),
        this.dob?.toData(),
        this.address?.toData(),
        this.nationality?.toData(),
        this.giid?.toData(),
        this.gender?.toData()
    )

fun NameModel.toData(): Name =
    Name(this.firstName, this.lastName, this.middleName, this.fullName, this.verified)

/**
 * A null number or country code is replaced with an empty string, so Phone always receives
 * non-null text.
 */
fun PhoneModel.toData(): Phone =
    Phone(this.phoneNumber ?: "", this.countryCode ?: "", this.verified)

fun EmailModel.toData(): Email =
    Email(this.email, this.verified)

fun GenderModel.toData(): Gender =
    Gender(this.value, this.verified)

fun DOBModel.toData(): DOB =
    DOB(this.date, this.verified)

fun NationalityModel.toData(): Nationality =
    Nationality(this.country, this.verified)

fun LocationModel.toData(): Location =
    Location(this.country, this.province, this.city, this.address, this.postalCode, this.verified)

fun GIIDModel.toData(): GIID =
    GIID(this.value, this.country, this.issueDate, this.expirationDate, GIIDType.valueOf(this.giidType.name), this.verified)

/**
 * ValueType is written fully qualified because the imported ValueType already refers to the core
 * enum with the same simple name.
 */
fun NewClaimModel.toData(): Claim =
    Claim(this.claimName, this.claimValue, one.credify.sdk.core.model.ValueType.valueOf(this.claimValueType.name), this.scopeName)
