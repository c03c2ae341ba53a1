/*
 * Converts model objects into entity objects through a family of toEntity extension functions, one
 * per source type. Most functions copy fields one-to-one, and composite types call the matching
 * toEntity on their nested values, so mapping an account or an entity walks the whole object tree
 * in a single call. Nullable nested values and lists go through safe calls, so a null input stays
 * null in the result instead of throwing. Two different IdentityModel types both get a toEntity
 * here, and Kotlin picks between them by the receiver's static type. No state is shared, so the
 * functions can be called in any order.
 */
package one.credify.core.extensions

import one.credify.core.entity.AccountEntity
import one.credify.core.entity.AccountProfileEntity
import one.credify.core.entity.AddressEntity
import one.credify.core.entity.AssetEntity
import one.credify.core.entity.CurrencyEntity
import one.credify.core.entity.DOBEntity
import one.credify.core.entity.EOSEntity
import one.credify.core.entity.EmailEntity
import one.credify.core.entity.EncryptedKeyResponseData
import one.credify.core.entity.Entity
import one.credify.core.entity.ExternalProviderEntity
import one.credify.core.entity.GIIDEntity
import one.credify.core.entity.GenderEntity
import one.credify.core.entity.IdentityEntity
import one.credify.core.entity.KeyEntity
import one.credify.core.entity.NameEntity
import one.credify.core.entity.NationalityEntity
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.OauthIdentityRecoveryEntity
import one.credify.core.entity.PhoneEntity
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.WalletEntity
import one.credify.core.model.AccountModel
import one.credify.core.model.AccountProfileModel
import one.credify.core.model.AssetModel
import one.credify.core.model.CurrencyModel
import one.credify.core.model.EOSModel
import one.credify.core.model.ExternalProviderModel
import one.credify.core.model.IdentityModel
import one.credify.core.model.LocationModel
import one.credify.core.model.NameModel
import one.credify.core.model.OauthIdentityModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.WalletModel
import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.EntityModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.GenderModel
import one.credify.core.newmodel.NationalityModel
import one.credify.core.newmodel.ProfileModel

/**
 * Passes its arguments by position, so their order must match the ExternalProviderEntity
 * constructor; reordering either side silently swaps thirdPartyId, name and checkId.
 */
fun ExternalProviderModel.toEntity(): ExternalProviderEntity =
    ExternalProviderEntity(
        this.thirdPartyId,
        this.name,
        this.checkId
    )

fun NameModel.toEntity(): NameEntity =
    NameEntity(
        firstName = this.firstName,
        lastName = this.lastName,
        middleName = this.middleName,
        fullName = this.fullName,
        verified = this.verified
    )

fun PhoneModel.toEntity(): PhoneEntity =
    PhoneEntity(
        phoneNumber = this.phoneNumber,
        countryCode = this.countryCode,
        verified = this.verified
    )

/**
 * The model's address field becomes the entity's addressLine; every other field keeps its name.
 */
fun LocationModel.toEntity(): AddressEntity =
    AddressEntity(
        country = this.country,
        province = this.province,
        city = this.city,
        addressLine = this.address,
        postalCode = this.postalCode
    )

/**
 * Name, localName, phone and location are converted through their own toEntity, while
 * emailAddress, dob and nationality are copied unchanged. For example, a profile with a null phone
 * yields a null phone in the entity.
 */
fun AccountProfileModel.toEntity(): AccountProfileEntity =
    AccountProfileEntity(
        name = this.name?.toEntity(),
        localName = this.localName?.toEntity(),
        emailAddress = this.emailAddress,
        phone = this.phone?.toEntity(),
        dob = this.dob,
        address = this.location?.toEntity(),
        nationlity = this.nationality
    )

fun IdentityModel.toEntity(): IdentityEntity =
    IdentityEntity(
        category = this.category,
        source = this.source,
        profile = this.profile?.toEntity()
    )

fun EOSModel.toEntity(): EOSEntity =
    EOSEntity(
        name = this.name,
        activeKey = this.activeKey,
        createdAt = this.createdAt
    )

/**
 * The four list fields are each mapped element by element, so a null list stays null and an empty
 * list gives an empty list. Identities, attaching identities and pending identities all go through
 * the same IdentityModel conversion. The this@toEntity label refers to the same receiver as this
 * here.
 */
fun AccountModel.toEntity(): AccountEntity =
    AccountEntity(
        id = this.id,
        eos = this.eos?.toEntity(),
        externalProviders = this@toEntity.externalProviders?.map { it.toEntity() },
        limiter = this.limiter,
        recoveryCode = this.recoveryCode,
        invitationCode = this.invitationCode,
        identities = this.identities?.map { it.toEntity() },
        attachingIdentities = this.attachingIdentities?.map { it.toEntity() },
        pendingIdentities = this.pendingIdentities?.map { it.toEntity() }
    )

fun AssetModel.toEntity(): AssetEntity =
    AssetEntity(
        symbol = this.symbol,
        amount = this.amount,
        decimals = this.decimals
    )

/**
 * The asset is converted without a safe call, so the asset must be present for this mapping to
 * complete.
 */
fun CurrencyModel.toEntity(): CurrencyEntity =
    CurrencyEntity(
        name = this.name,
        chainType = this.chainType,
        logoUri = this.logoUri,
        transferrable = this.transferrable,
        rate = this.rate,
        identifier = this.identifier,
        source = this.source,
        asset = this.asset.toEntity()
    )

fun WalletModel.toEntity(): WalletEntity =
    WalletEntity(
        currencies = this.currencies?.map { it.toEntity() }
    )

/**
 * Copies the authorization code and tokens straight across with no change or check.
 */
fun OauthIdentityModel.toEntity(): OauthIdentityRecoveryEntity =
    OauthIdentityRecoveryEntity(
        source = this.source,
        authorizationCode = this.authorizationCode,
        refreshToken = this.refreshToken,
        accessToken = this.accessToken,
        idToken = this.idToken,
        nonce = this.nonce
    )

/**
 * Identities are mapped without a null check, so this list must be non-null, although it may be
 * empty. Each element uses the toEntity overload that matches its type.
 */
fun EntityModel.toEntity(): Entity =
    Entity(
        id = this.id,
        invitationCode = this.invitationCode,
        recoveryCode = this.recoveryCode,
        identities = this.identities.map { it.toEntity() }
    )

/**
 * The receiver is written with its full package name because the other IdentityModel is imported
 * under the same simple name. The profile is converted without a safe call, so it must be present.
 */
fun one.credify.core.newmodel.IdentityModel.toEntity(): NewIdentityEntity =
    NewIdentityEntity(
        id = this.id,
        category = this.category,
        source = this.source,
        hash = this.hash,
        securingStatus = this.securingStatus,
        profile = this.profile.toEntity()
    )

/**
 * Every nested field is optional. Each present value is converted by the toEntity that matches its
 * type, and the email and phone lists are mapped element by element.
 */
fun ProfileModel.toEntity(): ProfileEntity =
    ProfileEntity(
        name = this.name?.toEntity(),
        localName = this.localName?.toEntity(),
        emails = this.emails?.map { it.toEntity() },
        phones = this.phones?.map { it.toEntity() },
        dob = this.dob?.toEntity(),
        address = this.address?.toEntity(),
        nationality = this.nationality?.toEntity(),
        giid = this.giid?.toEntity(),
        gender = this.gender?.toEntity()
    )

fun EmailModel.toEntity(): EmailEntity =
    EmailEntity(
        email = this.email,
        verified = this.verified
    )

fun GenderModel.toEntity(): GenderEntity =
    GenderEntity(
        value = this.value,
        verified = this.verified
    )

fun DOBModel.toEntity(): DOBEntity =
    DOBEntity(
        date = this.date,
        verified = this.verified
    )

/**
 * The model's country field becomes the entity's nationality field.
 */
fun NationalityModel.toEntity(): NationalityEntity =
    NationalityEntity(
        nationality = this.country,
        verified = this.verified
    )

/**
 * The giidType object itself is not stored; the entity keeps only its name property.
 */
fun GIIDModel.toEntity(): GIIDEntity =
    GIIDEntity(
        value = this.value,
        country = this.country,
        issueDate = this.issueDate,
        expirationDate = this.expirationDate,
        giidType = this.giidType.name,
        verified = this.verified
    )

/**
 * Marked internal, so callers outside this module cannot use this conversion.
 */
internal fun EncryptedKeyResponseData.toEntity(): KeyEntity =
    KeyEntity(
        signingSecret = this.signingSecret,
        encryptionSecret = this.encryptionSecret
    )
