/*
 * Converts data-layer entity objects into core model objects through toModel extensions. It also
 * converts Entity and its NewIdentityEntity identities into Realm storage entities through
 * toStorableEntity extensions. Converters nest: a parent converter calls its children's
 * converters, so an offer maps its campaign, whose consumer is then mapped, and a history entry
 * maps its detail, asset, client and offer. Nullable children mostly go through a safe call, so an
 * absent child stays null, while a few fields get defaults such as false or an empty string. Each
 * function only reads its receiver and returns new objects, so no state is shared and call order
 * does not matter.
 */
package one.credify.core.extensions

import io.realm.RealmList

import one.credify.core.entity.AccountEntity
import one.credify.core.entity.AccountProfileEntity
import one.credify.core.entity.AddressEntity
import one.credify.core.entity.ApprovalEntity
import one.credify.core.entity.AssetEntity
import one.credify.core.entity.AttachedClaimsResponseData
import one.credify.core.entity.ClaimEntity
import one.credify.core.entity.ClaimProviderEntity
import one.credify.core.entity.ClientEntity
import one.credify.core.entity.CurrencyEntity
import one.credify.core.entity.DOBEntity
import one.credify.core.entity.EOSEntity
import one.credify.core.entity.EmailEntity
import one.credify.core.entity.Entity
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.EvaluationResultEntity
import one.credify.core.entity.ExternalProviderEntity
import one.credify.core.entity.GIIDEntity
import one.credify.core.entity.GenderEntity
import one.credify.core.entity.HistoryDetailEntity
import one.credify.core.entity.HistoryEntity
import one.credify.core.entity.HistoryOfferCampaignEntity
import one.credify.core.entity.HistoryOfferEntity
import one.credify.core.entity.IdentityEntity
import one.credify.core.entity.NameEntity
import one.credify.core.entity.NationalityEntity
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.OfferCampaignEntity
import one.credify.core.entity.OfferConditionEntity
import one.credify.core.entity.OfferConsumerEntity
import one.credify.core.entity.OfferEntity
import one.credify.core.entity.PhoneEntity
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.ScopeEntity
import one.credify.core.entity.WalletEntity
import one.credify.core.model.AccountModel
import one.credify.core.model.AccountProfileModel
import one.credify.core.model.ApprovalModel
import one.credify.core.model.AssetModel
import one.credify.core.model.AttachedClaimsModel
import one.credify.core.model.ClaimModel
import one.credify.core.model.ClaimProviderModel
import one.credify.core.model.ClientModel
import one.credify.core.model.CurrencyModel
import one.credify.core.model.EOSModel
import one.credify.core.model.EvaluationResultModel
import one.credify.core.model.ExternalProviderModel
import one.credify.core.model.GIIDModelType
import one.credify.core.model.HistoryDetailModel
import one.credify.core.model.HistoryModel
import one.credify.core.model.HistoryOfferCampaignModel
import one.credify.core.model.HistoryOfferModel
import one.credify.core.model.HistoryType
import one.credify.core.model.IdentityModel
import one.credify.core.model.LocationModel
import one.credify.core.model.NameModel
import one.credify.core.model.OfferCampaignModel
import one.credify.core.model.OfferConditionModel
import one.credify.core.model.OfferConditionType
import one.credify.core.model.OfferConsumerModel
import one.credify.core.model.OfferModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.RedeemOfferModel
import one.credify.core.model.ScopeModel
import one.credify.core.model.SecuringStatusType
import one.credify.core.model.WalletModel
import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.EntityModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.GenderModel
import one.credify.core.newmodel.NationalityModel
import one.credify.core.newmodel.ProfileModel
import one.credify.storage.entity.model.GIIDEntityType
import one.credify.storage.entity.model.IdentityCategoryType
import one.credify.storage.entity.model.IdentitySourceType
import one.credify.storage.entity.model.NameEntityType
import one.credify.storage.entity.model.SingleProfileEntity
import one.credify.storage.entity.model.SingleProfileEntityType

fun EOSEntity.toModel() = EOSModel(name = name, activeKey = activeKey, createdAt = createdAt)

fun ExternalProviderEntity.toModel() = ExternalProviderModel(thirdPartyId = thirdPartyId, name = name)

fun NameEntity.toModel() = NameModel(firstName = firstName, lastName = lastName, middleName = middleName)

fun PhoneEntity.toModel() = PhoneModel(phoneNumber = phoneNumber, countryCode = countryCode)

fun AddressEntity.toModel() = LocationModel(country = country, province = province, city = city, address = addressLine, postalCode = postalCode, verified = verified)

/**
 * Only name, localName, phone and address are converted; emailAddress, dob and nationlity are
 * copied as they are.
 */
fun AccountProfileEntity.toModel() = AccountProfileModel(name = name?.toModel(), localName = localName?.toModel(), emailAddress = emailAddress, phone = phone?.toModel(), dob = dob, location = address?.toModel(), nationality = nationlity)

fun IdentityEntity.toModel() = IdentityModel(category = category, source = source, profile = profile?.toModel())

/**
 * Arguments are positional, so their order has to match AccountModel's constructor. Each identity
 * list is mapped element by element and stays null when the source list is null, and the final
 * argument is always null.
 */
fun AccountEntity.toModel() = AccountModel(
    id,
    externalProviders?.map { it.toModel() },
    limiter,
    recoveryCode,
    invitationCode,
    identities?.map { it.toModel() },
    attachingIdentities?.map { it.toModel() },
    pendingIdentities?.map { it.toModel() },
    null
)

fun ClientEntity.toClientModel() = ClientModel(name = name, logoUri = logoUri)

/**
 * The history type is looked up by its name, so HistoryType needs a constant named exactly like
 * the entity's type; the recorded time string is turned into a date with parseToDate.
 */
fun HistoryEntity.toModel() = HistoryModel(id = id, type = HistoryType.valueOf(type.name), recordedAt = recordedAt.parseToDate(), detail = detail
    ?.toModel())

fun HistoryDetailEntity.toModel() = HistoryDetailModel(
    identityType = identityType,
    changes = changes,
    asset = asset?.toModel(),
    from = from,
    to = to,
    client = client?.toClientModel(),
    offer = offer?.toModel()
)

fun AssetEntity.toModel() = AssetModel(
    symbol = symbol,
    amount = amount,
    decimals = decimals
)
/**
 * asset is read without a safe call, so it is a non-null property and every currency model carries
 * a converted asset.
 */
fun CurrencyEntity.toModel() = CurrencyModel(
    name = name,
    chainType = chainType,
    logoUri = logoUri,
    transferrable = transferrable,
    rate = rate,
    identifier = identifier,
    source = source,
    asset = asset.toModel()
)

fun WalletEntity.toModel() = WalletModel(currencies = currencies?.map { it.toModel() })

/**
 * Only the providers are converted; keys and values are handed over unchanged.
 */
fun AttachedClaimsResponseData.toModel() = AttachedClaimsModel(
    providers = providers?.map { it.toModel() },
    keys = keys,
    values = values
)

fun ClaimProviderEntity.toModel() = ClaimProviderModel(
    id = id,
    name = name,
    description = description,
    appUrl = appUrl,
    logoUrl = logoUrl,
    clientId = clientId,
    scopes = scopes?.map { it.toModel() }
)

/**
 * A missing isOneTimeCharge reads as false and missing claims become an empty list, so a
 * ScopeModel never has a null claim list. Each claim goes through ClaimEntity.toModel, which
 * converts that claim's own scope again.
 */
fun ScopeEntity.toModel(): ScopeModel = ScopeModel(
    id = id,
    name = name,
    displayName = displayName,
    description = description,
    price = price,
    isOneTimeCharge = isOneTimeCharge ?: false,
    unit = unit,
    claims = claims?.map { it.toModel() } ?: emptyList(),
    createdAt = createdAt,
    updatedAt = updatedAt
)

/**
 * scope starts as null and is filled in after construction. Its conversion goes back through
 * ScopeEntity.toModel, which converts that scope's claims, so the two converters recurse into each
 * other until a scope or claim list is null or empty. A missing isActive reads as false.
 */
fun ClaimEntity.toModel(): ClaimModel = ClaimModel(
    id = id,
    scopeId = scopeId,
    mainClaimId = mainClaimId,
    name = name,
    displayName = displayName,
    description = description,
    valueType = valueType,
    isActive = isActive ?: false,
    minValue = minValue,
    maxValue = maxValue,
    nested = nested,
    scope = null
).also {
    it.scope = scope?.toModel()
}

/**
 * conditionList itself is read without a safe call, but its elements may be null. A null element
 * stays null in the model list instead of being dropped, so a list of three with one null still
 * yields three entries.
 */
fun OfferEntity.toModel() = OfferModel(
    id = id,
    offerCode = code,
    campaign = campaign.toModel(),
    evaluationResult = evaluationResult.toModel(),
    conditionList = conditionList.map { it?.toModel() }
)

fun EvaluationResultEntity.toModel() = EvaluationResultModel(
    rank = rank,
    usedScopes = usedScopes,
    requestedScopes = requestedScopes
)

/**
 * Builds the same model type as EvaluationResultEntity.toModel, but reads the three fields from
 * the response's data wrapper.
 */
fun EvaluateOfferResponse.toModel() = EvaluationResultModel(
    rank = data.rank,
    usedScopes = data.usedScopes,
    requestedScopes = data.requestedScopes
)

/**
 * A missing logo or app URL becomes an empty string, so neither URL in the model is null.
 */
fun OfferConsumerEntity.toModel() = OfferConsumerModel(
    id = id,
    name = name,
    description = description,
    logoUrl = logoUrl ?: "",
    appUrl = appUrl ?: "",
    category = category,
    scopeNameList = scopeNameList
)

/**
 * consumer is converted without a safe call; the remaining fields are copied unchanged.
 */
fun OfferCampaignEntity.toModel() = OfferCampaignModel(
    id = id,
    consumer = consumer.toModel(),
    name = name,
    description = description,
    publishedAt = publishedAt,
    extraSteps = extraSteps,
    levels = levels,
    thumbnailUrl = thumbnailUrl,
    useReferral = useReferral
)

/**
 * The kind string is resolved through OfferConditionType.valueOf, with UNKNOWN passed as the
 * second argument. Sub-conditions are attached after construction by calling this same function on
 * each one. Nesting of any depth is therefore converted depth-first, stopping where a condition's
 * subConditions is null.
 */
fun OfferConditionEntity.toModel(): OfferConditionModel = OfferConditionModel(
    kind = OfferConditionType.valueOf(kind, OfferConditionType.UNKNOWN),
    claim = claim?.toModel(),
    subConditions = null
).also {
    it.subConditions = subConditions?.map { sub ->
        sub.toModel()
    }
}


/**
 * The approval inside the response data is converted with ApprovalEntity.toModel; the redirect URL
 * is copied.
 */
fun RedeemOfferResponse.toModel() = RedeemOfferModel(
    redirectUrl = data.redirectUrl,
    approval = data.approval.toModel()
)

fun ApprovalEntity.toModel() = ApprovalModel(
    id = id,
    clientId = clientId,
    entityId = entityId,
    appliedAt = appliedAt,
    offerLevel = offerLevel,
    offerId = offerId
)

/**
 * campaign is passed through as it is rather than through HistoryOfferCampaignEntity.toModel.
 */
fun HistoryOfferEntity.toModel() = HistoryOfferModel(
    campaign = campaign,
    code = code
)

fun HistoryOfferCampaignEntity.toModel() = HistoryOfferCampaignModel(
    name = name,
    description = description,
    levels = levels,
    thumbnailUrl = thumbnailUrl
)

/**
 * Each NewIdentityEntity is converted into the IdentityModel from the newmodel package, not the
 * one imported from the model package.
 */
fun Entity.toModel() = EntityModel(
    id = id,
    invitationCode = invitationCode,
    recoveryCode = recoveryCode,
    identities = identities.map { it.toModel() }
)

/**
 * Arguments follow the newmodel IdentityModel constructor order. The profile goes through
 * ProfileEntity.toModel and the last argument is always false.
 */
fun NewIdentityEntity.toModel() = one.credify.core.newmodel.IdentityModel(
    id,
    category,
    source,
    hash,
    securingStatus,
    profile.toModel(),
    false
)

/**
 * Every profile part is optional and stays null when absent; phones and emails are mapped item by
 * item.
 */
fun ProfileEntity.toModel() = ProfileModel(
    name = name?.toModel(),
    localName = localName?.toModel(),
    phones = phones?.map { it.toModel() },
    emails = emails?.map { it.toModel() },
    dob = dob?.toModel(),
    address = address?.toModel(),
    nationality = nationality?.toModel(),
    giid = giid?.toModel(),
    gender = gender?.toModel()
)

fun EmailEntity.toModel() = EmailModel(
    email = email,
    verified = verified
)

fun GenderEntity.toModel() = GenderModel(
    value = value,
    verified = verified
)

fun DOBEntity.toModel() = DOBModel(
    date = date,
    verified = verified
)

/**
 * The entity's nationality field becomes the model's country field.
 */
fun NationalityEntity.toModel() = NationalityModel(
    country = nationality,
    verified = verified
)

/**
 * A null giidType falls back to the name of PASSPORT. Any other string must match a GIIDModelType
 * constant name exactly, because enum valueOf throws IllegalArgumentException otherwise.
 */
fun GIIDEntity.toModel() = GIIDModel(
    value = value,
    country = country,
    issueDate = issueDate,
    expirationDate = expirationDate,
    giidType = GIIDModelType.valueOf(giidType ?: GIIDModelType.PASSPORT.name),
    verified = verified
)

/**
 * Identities are collected into a RealmList in source order before the storage entity is built; an
 * empty source list gives an empty RealmList.
 */
fun Entity.toStorableEntity(): one.credify.storage.entity.model.Entity {
    val entityIdentities = RealmList<one.credify.storage.entity.model.IdentityEntity>().apply {
        addAll(identities.map { it.toStorableEntity() })
    }
    return one.credify.storage.entity.model.Entity(
        id = id,
        invitationCode = invitationCode,
        recoveryCode = recoveryCode,
        identities = entityIdentities
    )
}

fun NewIdentityEntity.toStorableEntity(): one.credify.storage.entity.model.IdentityEntity {
    // Unknown category or source is stored as an empty string; unknown securing status falls back to PENDING.
    val category = IdentityCategoryType.fromString(this.category.name)?.name ?: ""
    val source = IdentitySourceType.fromString(this.source.name)?.name ?: ""
    val securingStatus = SecuringStatusType.fromString(this.securingStatus.name)?.name ?: SecuringStatusType.PENDING.name

    return one.credify.storage.entity.model.IdentityEntity(
        id = id,
        category = category,
        source = source,
        hash = hash,
        securingStatus = securingStatus,
        names = RealmList<one.credify.storage.entity.model.NameEntity>().apply {
            // At most two names are stored, the main name first and the local name second. Each is
            // tagged with its NameEntityType so both can share one list.
            profile.name?.run {
                add(toStorableEntity(NameEntityType.NAME))
            }
            profile.localName?.run {
                add(toStorableEntity(NameEntityType.LOCAL_NAME))
            }
        },
        phones = RealmList<one.credify.storage.entity.model.PhoneEntity>().apply {
            // A null phone list gives an empty RealmList rather than null.
            addAll(profile.phones?.map { it.toStorableEntity() } ?: emptyList())
        },
        singleProfileList = RealmList<SingleProfileEntity>().apply {
            // Emails, date of birth, nationality and gender share one list in this order and are
            // told apart by their type string. For example, two emails and a date of birth give
            // three entries, emails first.
            profile.emails?.forEach { add(it.toStorableEntity()) }
            profile.dob?.run { add(toStorableEntity()) }
            profile.nationality?.run { add(toStorableEntity()) }
            profile.gender?.run { add(toStorableEntity()) }
        },
        address = profile.address?.toStorableEntity(),
        giid = profile.giid?.toStorableEntity()
    )
}

/**
 * Missing name parts are stored as empty strings and the type is stored as the enum's name.
 */
fun NameEntity.toStorableEntity(type: NameEntityType): one.credify.storage.entity.model.NameEntity = one.credify.storage.entity.model.NameEntity(
    firstName = firstName ?: "",
    middleName = middleName ?: "",
    lastName = lastName ?: "",
    fullName = fullName ?: "",
    type = type.name,
    verified = verified
)

/**
 * Missing country code or number is stored as an empty string; verified is copied.
 */
fun PhoneEntity.toStorableEntity(): one.credify.storage.entity.model.PhoneEntity = one.credify.storage.entity.model.PhoneEntity(
    countryCode = countryCode ?: "",
    phoneNumber = phoneNumber ?: "",
    verified = verified
)

/**
 * value holds the email and type marks the entry as EMAIL. The gender, date of birth and
 * nationality converters below build the same shape with their own type.
 */
fun EmailEntity.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = email,
    type = SingleProfileEntityType.EMAIL.name,
    verified = verified
)

fun GenderEntity.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = value,
    type = SingleProfileEntityType.GENDER.name,
    verified = verified
)

fun DOBEntity.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = date,
    type = SingleProfileEntityType.DOB.name,
    verified = verified
)

fun NationalityEntity.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = nationality,
    type = SingleProfileEntityType.NATIONALITY.name,
    verified = verified
)

/**
 * Each missing address part is stored as an empty string; verified is copied.
 */
fun AddressEntity.toStorableEntity(): one.credify.storage.entity.model.AddressEntity = one.credify.storage.entity.model.AddressEntity(
    postalCode = postalCode ?: "",
    country = country ?: "",
    province = province ?: "",
    city = city ?: "",
    addressLine = addressLine ?: "",
    verified = verified
)

/**
 * Missing text fields become empty strings. A null giidType falls back to the name of
 * GIIDModelType.PASSPORT, which GIIDEntityType.valueOf then needs among its own constants. The
 * result is stored as a name string.
 */
fun GIIDEntity.toStorableEntity(): one.credify.storage.entity.model.GIIDEntity = one.credify.storage.entity.model.GIIDEntity(
    value = value ?: "",
    country = country ?: "",
    issueDate = issueDate ?: "",
    expirationDate = expirationDate ?: "",
    giidType = GIIDEntityType.valueOf(giidType ?: GIIDModelType.PASSPORT.name).name,
    verified = verified
)
