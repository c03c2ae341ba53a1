/*
 * Converts between the Realm-backed storage entities and the app's domain models, in both
 * directions. The toModel functions rebuild an EntityModel and its IdentityModels from storage.
 * They pick each name by its type tag and read emails, date of birth, nationality and gender out
 * of one shared singleProfileList by their type tags. The toStorableEntity functions do the
 * reverse, writing every enum as its name string. Every enum conversion goes through valueOf on a
 * constant's name, so the model and storage enum pairs must keep matching constant names.
 */
package one.credify.core.extensions

import io.realm.RealmList
import one.credify.core.model.GIIDModelType
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.LocationModel
import one.credify.core.model.NameModel
import one.credify.core.model.NewClaimModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.SecuringStatusType
import one.credify.core.model.ValueType
import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.EntityModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.GenderModel
import one.credify.core.newmodel.IdentityModel
import one.credify.core.newmodel.NationalityModel
import one.credify.core.newmodel.ProfileModel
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
import one.credify.storage.entity.model.SingleProfileEntity
import one.credify.storage.entity.model.SingleProfileEntityType

/**
 * Each stored identity is copied into a plain list and converted one by one, so the model holds no
 * Realm list.
 */
fun Entity.toModel(): EntityModel = EntityModel(
        id = id, identities = identities.toList().map { it.toModel() },
        invitationCode = invitationCode, recoveryCode = recoveryCode
)

/**
 * The category, securing status and source strings are parsed with valueOf, so an unknown stored
 * string throws IllegalArgumentException. For names, dob, nationality and gender, find keeps the
 * first row of that type and ignores any duplicates. Emails use filter, so every EMAIL row is
 * kept; two EMAIL rows and one DOB row give a profile with two emails and one dob.
 */
fun IdentityEntity.toModel(): IdentityModel =
        IdentityModel(
                id = id, category = IdentityCategory.valueOf(category),
                securingStatus = SecuringStatusType.valueOf(securingStatus),
                hash = hash,
                source = IdentitySource.valueOf(source),
                profile = ProfileModel(
                        name = names.find { NameEntityType.NAME.name == it.type }?.toModel(),
                        localName = names.find { NameEntityType.LOCAL_NAME.name == it.type }?.toModel(),
                        phones = phones.toList().map { it.toModel() },
                        emails = singleProfileList.filter { it.type == SingleProfileEntityType.EMAIL.name }
                                .map { it.toEmailModel() },
                        dob = singleProfileList.find { it.type == SingleProfileEntityType.DOB.name }
                                ?.toDOBModel(),
                        address = this.address?.toModel(),
                        nationality = singleProfileList.find { it.type == SingleProfileEntityType.NATIONALITY.name }
                                ?.toNationalityModel(),
                        giid = this.giid?.toModel(),
                        gender = singleProfileList.find { it.type == SingleProfileEntityType.GENDER.name }
                                ?.toGenderModel()
                ),
                isObsoleted = isObsoleted
        )

fun NameEntity.toModel(): NameModel = NameModel(
        firstName = firstName, lastName = lastName, middleName = middleName,
        fullName = fullName, verified = verified
)

fun PhoneEntity.toModel(): PhoneModel = PhoneModel(
        phoneNumber = phoneNumber, countryCode = countryCode, verified = verified
)

fun AddressEntity.toModel(): LocationModel = LocationModel(
        country = country, province = province, city = city,
        address = addressLine, postalCode = postalCode,
        verified = verified
)

fun GIIDEntity.toModel(): GIIDModel = GIIDModel(
        value = value, country = country, issueDate = issueDate,
        expirationDate = expirationDate, verified = verified,
        giidType = GIIDModelType.valueOf(giidType)
)

/**
 * None of these SingleProfileEntity helpers checks the type tag, so the caller must filter by type
 * first, as IdentityEntity.toModel does.
 */
fun SingleProfileEntity.toEmailModel(): EmailModel = EmailModel(
        email = value, verified = verified
)

fun SingleProfileEntity.toDOBModel(): DOBModel = DOBModel(date = value, verified = verified)
fun SingleProfileEntity.toGenderModel(): GenderModel = GenderModel(value = value, verified = verified)

fun SingleProfileEntity.toNationalityModel(): NationalityModel = NationalityModel(
        country = value, verified = verified
)

/**
 * The stored claimValueType string must equal a ValueType constant name, or valueOf throws.
 */
fun ClaimEntity.toModel(): NewClaimModel = NewClaimModel(
        claimName = claimName, claimValue = claimValue,
        claimValueType = ValueType.valueOf(claimValueType),
        scopeName = scopeName
)


/**
 * The Realm list is built fresh and filled with each converted identity.
 */
fun EntityModel.toStorableEntity(): Entity = Entity(
        id = id, identities = RealmList<IdentityEntity>()
        .apply { addAll(identities.map { it.toStorableEntity() }) },
        invitationCode = invitationCode, recoveryCode = recoveryCode
)

fun IdentityModel.toStorableEntity(): IdentityEntity {

    // Holds at most two rows, one per NameEntityType; a null name adds nothing, so reading it back
    // yields null again.
    val names = RealmList<NameEntity>().apply {
        profile.name?.let { add(it.toStorableEntity(NameEntityType.NAME)) }
        profile.localName?.let { add(it.toStorableEntity(NameEntityType.LOCAL_NAME)) }
    }

    // Despite its name, this list also holds dob, nationality and gender, each tagged with its own
    // type; those tags are how IdentityEntity.toModel splits them apart. A null emails list adds
    // nothing.
    val emails = RealmList<SingleProfileEntity>().apply {
        profile.emails?.forEach {
            add(it.toStorableEntity())
        }
        profile.dob?.let { add(it.toStorableEntity()) }
        profile.nationality?.let { add(it.toStorableEntity()) }
        profile.gender?.let { add(it.toStorableEntity()) }

    }

    // Each enum moves to its storage counterpart by name and is stored as that name string;
    // valueOf throws if the storage enum lacks the constant. The storage SecuringStatusType is
    // fully qualified because the imported model enum has the same simple name.
    return IdentityEntity(
            id = id, category = IdentityCategoryType.valueOf(category.name).name,
            source = IdentitySourceType.valueOf(source.name).name,
            securingStatus = one.credify.storage.entity.model.SecuringStatusType.valueOf(securingStatus.name).name,
            hash = hash,
            phones = RealmList<PhoneEntity>().apply {
                // A null phones list leaves an empty Realm list, which reads back as an empty list
                // rather than null.
                profile.phones?.forEach {
                    add(it.toStorableEntity())
                }
            }, singleProfileList = emails,
            address = profile.address?.toStorableEntity(),
            names = names,
            giid = profile.giid?.toStorableEntity(),
            isObsoleted = isObsoleted
    )
}

/**
 * Null text fields are stored as empty strings, so a round trip turns null into "". The same holds
 * for the phone, address and GIID mappings below.
 */
fun NameModel.toStorableEntity(type: NameEntityType): NameEntity = NameEntity(
        fullName = fullName ?: "",
        firstName = firstName ?: "",
        middleName = middleName ?: "",
        lastName = lastName ?: "",
        type = type.name,
        verified = verified
)

fun PhoneModel.toStorableEntity(): PhoneEntity = PhoneEntity(
        phoneNumber = phoneNumber ?: "",
        countryCode = countryCode ?: "",
        verified = verified
)

fun LocationModel.toStorableEntity(): AddressEntity = AddressEntity(
        country = country ?: "",
        province = province ?: "",
        city = city ?: "",
        addressLine = address ?: "",
        postalCode = postalCode ?: "",
        verified = verified
)

/**
 * The document type crosses to GIIDEntityType by constant name, mirroring GIIDEntity.toModel.
 */
fun GIIDModel.toStorableEntity(): GIIDEntity = GIIDEntity(
        value = value ?: "",
        country = country ?: "",
        issueDate = issueDate ?: "",
        expirationDate = expirationDate ?: "",
        verified = verified,
        giidType = GIIDEntityType.valueOf(giidType.name).name
)

/**
 * Each single-value helper stamps its SingleProfileEntityType tag, which the readers in
 * IdentityEntity.toModel match on.
 */
fun EmailModel.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
        type = SingleProfileEntityType.EMAIL.name,
        value = email,
        verified = verified
)

fun GenderModel.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
        type = SingleProfileEntityType.GENDER.name,
        value = value,
        verified = verified
)


fun DOBModel.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
        type = SingleProfileEntityType.DOB.name,
        value = date,
        verified = verified
)

/**
 * The country is stored as the row's value, and NATIONALITY rows are read back through
 * toNationalityModel.
 */
fun NationalityModel.toStorableEntity(): SingleProfileEntity = SingleProfileEntity(
        type = SingleProfileEntityType.NATIONALITY.name,
        value = country,
        verified = verified
)

/**
 * The value type crosses to ClaimValueType by constant name and is stored as a string, which
 * ClaimEntity.toModel parses back.
 */
fun NewClaimModel.toStorableEntity(): ClaimEntity = ClaimEntity(
        claimName = claimName, claimValue = claimValue,
        claimValueType = ClaimValueType.valueOf(claimValueType.name).name,
        scopeName = scopeName
)
