/*
 * Maps the app's input models to the request entities sent to the backend, with one toRequest
 * overload per model. Most overloads are field-for-field copies. The larger ones, for profile,
 * login, registration and commitments, call toRequest or toEntity on their nested values. A null
 * nested value stays null rather than becoming an empty request.
 */
package one.credify.core.extensions

import one.credify.core.entity.DOBRequest
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.GIIDRequest
import one.credify.core.entity.GetMyOfferRequest
import one.credify.core.entity.LocationRequest
import one.credify.core.entity.LoginWithPasswordRequest
import one.credify.core.entity.NameRequest
import one.credify.core.entity.NationalityRequest
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProfileRequest
import one.credify.core.entity.PushCommitmentsRequest
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.model.GetMyOfferModel
import one.credify.core.model.LocationModel
import one.credify.core.model.LoginWithPasswordModel
import one.credify.core.model.NameModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.PushCommitmentsModel
import one.credify.core.model.RegisterPasswordModel
import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.NationalityModel
import one.credify.core.newmodel.ProfileModel

fun PhoneModel.toRequest(): PhoneNumberRequest {
    // Copies the number and country code as given, with no formatting or validation here.
    return PhoneNumberRequest(
        phoneNumber = phoneNumber,
        countryCode = countryCode
    )
}

fun NameModel.toRequest(): NameRequest {
    return NameRequest(
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        fullName = fullName
    )
}

fun EmailModel.toRequest(): EmailRequest {
    return EmailRequest(
        email = email
    )
}

fun DOBModel.toRequest(): DOBRequest {
    return DOBRequest(
        date = date
    )
}

fun NationalityModel.toRequest(): NationalityRequest {
    return NationalityRequest(
        country = country
    )
}

fun LocationModel.toRequest(): LocationRequest {
    // The model's address field is sent as the request's addressLine.
    return LocationRequest(
        country = country,
        postalCode = postalCode,
        province = province,
        city = city,
        addressLine = address
    )
}

fun GIIDModel.toRequest(): GIIDRequest {
    // giidType is sent as its name string, not as the type value itself.
    return GIIDRequest(
        value = value,
        country = country,
        issueDate = issueDate,
        expirationDate = expirationDate,
        giidType = giidType.name
    )
}

fun RegisterPasswordModel.toRequest(): RegisterPasswordRequest {
    // No hashing or encryption happens in this mapping. The secrets, password and claims are
    // copied as given, and each identity is converted with toEntity.
    return RegisterPasswordRequest(
        signingSecret = signingSecret,
        encryptionSecret = encryptionSecret,
        encryptionPublic = encryptionPublic,
        password = password,
        identities = identities.map { it.toEntity() },
        claims = claims
    )
}

fun LoginWithPasswordModel.toRequest(): LoginWithPasswordRequest {
    // The request's password field is filled from hashPassword, so the plain password is never
    // read here.
    return LoginWithPasswordRequest(
        phone = phone?.toRequest(),
        entityId = entityId,
        email = email,
        credifyId = credifyId,
        password = hashPassword
    )
}

fun ProfileModel.toRequest(): ProfileRequest {
    // gender is always sent as null, whatever the model holds. Every other nested field is mapped
    // only when present, and the email and phone lists are mapped element by element.
    return ProfileRequest(
        name = name?.toRequest(),
        localName = localName?.toRequest(),
        emails = emails?.map { it.toRequest() },
        phones = phones?.map { it.toRequest() },
        dob = dob?.toRequest(),
        address = address?.toRequest(),
        nationality = nationality?.toRequest(),
        giid = giid?.toRequest(),
        gender = null
    )
}

fun PushCommitmentsModel.toRequest(): PushCommitmentsRequest {
    // identity goes through toEntity, while the passive claims and commitments pass through
    // unchanged.
    return PushCommitmentsRequest(
        identity = identity?.toEntity(),
        passiveClaims = passiveClaims,
        commitments = commitments
    )
}

fun GetMyOfferModel.toRequest(): GetMyOfferRequest {
    // This is a straight copy of the scope-name and claim-value fields.
    return GetMyOfferRequest(
        customScopeNames = customScopeNames,
        standardClaimValues = standardClaimValues,
        passiveClaimValues = passiveClaimValues
    )
}
