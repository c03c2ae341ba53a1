/*
 * Converts between Realm-backed storage records and the SDK's model objects, in both directions.
 * Reading starts from an Entity, walks its identities, and folds each identity's rows back into
 * one Profile; writing builds the same rows into RealmLists. Enums cross the boundary as their
 * constant name strings, so a name must exist in both the storage enum and the model enum, or
 * valueOf throws IllegalArgumentException. @JvmSynthetic hides every function here from Java
 * callers.
 */
package one.credify.sdk.core.extension

import io.realm.RealmList
import one.credify.sdk.core.model.Category
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.GIID
import one.credify.sdk.core.model.GIIDType
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Nationality
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.SecuringStatus
import one.credify.sdk.core.model.Source
import one.credify.sdk.core.model.ValueType
import one.credify.storage.claim.model.ClaimEntity
import one.credify.storage.claim.model.ClaimValueType
import one.credify.storage.entity.model.AddressEntity
import one.credify.storage.entity.model.Entity
import one.credify.storage.entity.model.GIIDEntity
import one.credify.storage.entity.model.GIIDEntityType
import one.credify.storage.entity.model.IdentityCategoryType
import one.credify.storage.entity.model.IdentityEntity
import one.credify.storage.entity.model.IdentitySourceType
import one.credify.storage.entity.model.NameEntity
import one.credify.storage.entity.model.NameEntityType
import one.credify.storage.entity.model.PhoneEntity
import one.credify.storage.entity.model.SecuringStatusType
import one.credify.storage.entity.model.SingleProfileEntity
import one.credify.storage.entity.model.SingleProfileEntityType

/**
 * Maps each stored identity through IdentityEntity.toData and keeps the list order; an empty
 * identities list gives an empty list.
 */
@JvmSynthetic
internal fun Entity.toData(): one.credify.sdk.core.model.Entity =
    one.credify.sdk.core.model.Entity(
        id = this.id,
        invitationCode = this.invitationCode,
        recoveryCode = this.recoveryCode,
        identities = this.identities.toList().map { it.toData() }
    )

/**
 * Rebuilds one Profile from flat rows that are told apart by their type string. Names and
 * single-value fields take the first matching row, so a later row of the same type is ignored and
 * a missing one gives null. Emails keep every EMAIL row, in order. A category, source or
 * securingStatus string with no matching model constant throws here.
 */
@JvmSynthetic
internal fun IdentityEntity.toData(): one.credify.sdk.core.model.Identity = one.credify.sdk.core.model.Identity(
    id = id,
    category = Category.valueOf(this.category),
    source = Source.valueOf(this.source),
    hash = hash,
    securingStatus = SecuringStatus.valueOf(this.securingStatus),
    profile = one.credify.sdk.core.model.Profile(
        name = this.names.firstOrNull { it.type == NameEntityType.NAME.name }?.toData(),
        localName = this.names.firstOrNull { it.type == NameEntityType.LOCAL_NAME.name }?.toData(),
        phones = this.phones.map { it.toData() }.toMutableList(),
        emails = this.singleProfileList.filter { it.type == SingleProfileEntityType.EMAIL.name }
            .map { it.toEmailData() }.toMutableList(),
        dob = this.singleProfileList.firstOrNull { it.type == SingleProfileEntityType.DOB.name }?.toData(),
        address = this.address?.toData(),
        nationality = this.singleProfileList.firstOrNull { it.type == SingleProfileEntityType.NATIONALITY.name }
            ?.toNationalityData(),
        giid = this.giid?.toData(),
        gender = this.singleProfileList.firstOrNull { it.type == SingleProfileEntityType.GENDER.name }
            ?.toGenderData()
    ),
    isObsoleted = isObsoleted
)

/**
 * Copies strings as stored, so a field written as "" by Name.toStorableEntity reads back as ""
 * rather than null.
 */
@JvmSynthetic
internal fun NameEntity.toData(): Name = Name(
    firstName = firstName,
    lastName = lastName,
    middleName = middleName,
    fullName = fullName,
    verified = verified
)

@JvmSynthetic
internal fun PhoneEntity.toData(): Phone = Phone(
    phoneNumber = phoneNumber,
    countryCode = countryCode,
    verified = verified
)

@JvmSynthetic
internal fun AddressEntity.toData(): Location = Location(
    country = country,
    province = province,
    city = city,
    address = addressLine,
    postalCode = postalCode,
    verified = verified
)

/**
 * giidType is stored as a name string; one that matches no GIIDType constant throws
 * IllegalArgumentException.
 */
@JvmSynthetic
internal fun GIIDEntity.toData(): GIID = GIID(
    value = value,
    country = country,
    issueDate = issueDate,
    expirationDate = expirationDate,
    giidType = GIIDType.valueOf(this.giidType),
    verified = verified
)

/**
 * None of the SingleProfileEntity readers check the type tag, so callers must filter by type
 * first, as IdentityEntity.toData does.
 */
@JvmSynthetic
internal fun SingleProfileEntity.toEmailData(): Email = Email(
    email = value,
    verified = verified
)

@JvmSynthetic
internal fun SingleProfileEntity.toGenderData(): Gender = Gender(
    value = value,
    verified = verified
)

@JvmSynthetic
internal fun SingleProfileEntity.toData(): DOB = DOB(
    date = value,
    verified = verified
)

@JvmSynthetic
internal fun SingleProfileEntity.toNationalityData(): Nationality = Nationality(
    nationality = value,
    verified = verified
)

/**
 * claimValueType must name a ValueType constant, or valueOf throws.
 */
@JvmSynthetic
internal fun ClaimEntity.toData(): Claim = Claim(
    claimName = claimName,
    claimValue = claimValue,
    claimValueType = ValueType.valueOf(claimValueType),
    scopeName = scopeName
)

/**
 * Copies the model's identities into a new RealmList in the same order, converting each one
 * through Identity.toStorableEntity.
 */
@JvmSynthetic
internal fun one.credify.sdk.core.model.Entity.toStorableEntity(): Entity = Entity(
    id = id,
    invitationCode = invitationCode,
    recoveryCode = recoveryCode,
    identities = RealmList<IdentityEntity>().apply { addAll(this@toStorableEntity.identities.map { it.toStorableEntity() }) }
)

/**
 * Each enum passes through its storage enum only to check that the name exists there. The stored
 * string equals the model constant's name, unless valueOf throws first.
 */
@JvmSynthetic
internal fun one.credify.sdk.core.model.Identity.toStorableEntity(): IdentityEntity = IdentityEntity(
    id = id,
    category = IdentityCategoryType.valueOf(category.name).name,
    source = IdentitySourceType.valueOf(source.name).name,
    hash = hash,
    securingStatus = SecuringStatusType.valueOf(securingStatus.name).name,
    names = RealmList<NameEntity>().apply {
        // Rows are added in the order NAME, then LOCAL_NAME; null names are skipped, so the list
        // holds zero to two rows.
        profile.name?.let { add(it.toStorableEntity(NameEntityType.NAME)) }
        profile.localName?.let { add(it.toStorableEntity(NameEntityType.LOCAL_NAME)) }
    },
    phones = RealmList<PhoneEntity>().apply { profile.phones.forEach { add(it.toStorableEntity()) } },
    singleProfileList = RealmList<SingleProfileEntity>().apply {
        // Four profile kinds share one list, tagged by type. For example, two emails, a dob and no
        // nationality or gender give three rows: EMAIL, EMAIL, DOB.
        profile.emails.forEach { add(it.toStorableEntity()) }
        profile.dob?.let { add(it.toStorableEntity()) }
        profile.nationality?.let { add(it.toStorableEntity()) }
        profile.gender?.let { add(it.toStorableEntity()) }
    },
    address = profile.address?.toStorableEntity(),
    giid = profile.giid?.toStorableEntity(),
    isObsoleted = isObsoleted
)

/**
 * Null strings are stored as "", so after a round trip a missing name part reads back as "" and
 * not null. The type tag is what IdentityEntity.toData matches on when reading.
 */
@JvmSynthetic
internal fun Name.toStorableEntity(type: NameEntityType): NameEntity = NameEntity(
    firstName = firstName ?: "",
    middleName = middleName ?: "",
    lastName = lastName ?: "",
    fullName = fullName ?: "",
    type = type.name,
    verified = verified
)

@JvmSynthetic
internal fun Phone.toStorableEntity(): PhoneEntity = PhoneEntity(
    countryCode = countryCode ?: "",
    phoneNumber = phoneNumber ?: "",
    verified = verified
)

/**
 * Each address field follows the same "" rule as names; addressLine holds the model's address.
 */
@JvmSynthetic
internal fun Location.toStorableEntity(): AddressEntity = AddressEntity(
    postalCode = postalCode ?: "",
    country = country ?: "",
    province = province ?: "",
    city = city ?: "",
    addressLine = address ?: "",
    verified = verified
)

/**
 * Null values and dates become ""; giidType is checked by name against GIIDEntityType.
 */
@JvmSynthetic
internal fun GIID.toStorableEntity(): GIIDEntity = GIIDEntity(
    value = value ?: "",
    country = country ?: "",
    issueDate = issueDate ?: "",
    expirationDate = expirationDate ?: "",
    giidType = GIIDEntityType.valueOf(giidType.name).name,
    verified = verified
)

/**
 * Unlike the name, phone, address and GIID writers, this passes the value through with no ""
 * default.
 */
@JvmSynthetic
internal fun Email.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = email,
    type = SingleProfileEntityType.EMAIL.name,
    verified = verified
)

@JvmSynthetic
internal fun Gender.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = value,
    type = SingleProfileEntityType.GENDER.name,
    verified = verified
)


@JvmSynthetic
internal fun DOB.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = date,
    type = SingleProfileEntityType.DOB.name,
    verified = verified
)

@JvmSynthetic
internal fun Nationality.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
    value = nationality,
    type = SingleProfileEntityType.NATIONALITY.name,
    verified = verified
)

/**
 * Stores the value type's name after checking that ClaimValueType has a constant with the same
 * name.
 */
@JvmSynthetic
internal fun Claim.toStorableEntity(): ClaimEntity = ClaimEntity(
    claimName = claimName,
    claimValue = claimValue,
    claimValueType = ClaimValueType.valueOf(claimValueType.name).name,
    scopeName = scopeName
)
