/*
 * Converts SDK model and parameter objects into the core library's request entities through one
 * toRequest extension per source type. Most mappings copy fields one to one, and a few rename them
 * on the way. Composite parameters build their nested requests by calling the other toRequest
 * functions, and a nullable nested value stays null. Identity lists go through toEntity element by
 * element. The functions hold no state and can be called in any order.
 */
package one.credify.sdk.core.extension

import one.credify.core.entity.DOBRequest
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.GIIDRequest
import one.credify.core.entity.GenderRequest
import one.credify.core.entity.LocationRequest
import one.credify.core.entity.MessageInfoRequest
import one.credify.core.entity.NameRequest
import one.credify.core.entity.NationalityRequest
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProductDetailRequest
import one.credify.core.entity.RedeemOfferRawValuesRequest
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.entity.UpdatePasswordRequest
import one.credify.core.entity.VNPTEKYCBackupResultRequest
import one.credify.core.entity.VNPTEKYCInfoRequest
import one.credify.core.entity.VerificationStatusRequest
import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.GIID
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Nationality
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.VNPTEKYCInfo
import one.credify.sdk.core.request.MessageInfoParam
import one.credify.sdk.core.request.ProductDetailParam
import one.credify.sdk.core.request.RedeemOfferRawValuesParam
import one.credify.sdk.core.request.RegisterPasswordParam
import one.credify.sdk.core.request.UpdatePasswordParam
import one.credify.sdk.core.request.VNPTEKYCResultParam
import one.credify.sdk.core.request.VerificationStatusParam

/**
 * UserName.toRequest below builds the same NameRequest from the same four fields, so the two
 * mappings have to be kept in step.
 */
fun Name.toRequest(): NameRequest = NameRequest(
    firstName = this.firstName,
    lastName = this.lastName,
    middleName = this.middleName,
    fullName = this.fullName
)

fun Email.toRequest(): EmailRequest = EmailRequest(email = this.email)

fun Phone.toRequest(): PhoneNumberRequest = PhoneNumberRequest(
    phoneNumber = this.phoneNumber,
    countryCode = this.countryCode
)

/**
 * The date is passed by position, so it binds to DOBRequest's first constructor parameter,
 * whatever that parameter is named.
 */
fun DOB.toRequest(): DOBRequest = DOBRequest(this.date)

/**
 * The nationality field is sent under the key country.
 */
fun Nationality.toRequest(): NationalityRequest = NationalityRequest(
    country = this.nationality
)

/**
 * giidType is not passed as is; its name property is sent instead.
 */
fun GIID.toRequest(): GIIDRequest = GIIDRequest(
    value = this.value,
    country = this.country,
    issueDate = this.issueDate,
    expirationDate = this.expirationDate,
    giidType = this.giidType.name
)

fun Gender.toRequest(): GenderRequest = GenderRequest(
    value = this.value
)

/**
 * address is renamed to addressLine; the other fields keep their names.
 */
fun Location.toRequest(): LocationRequest = LocationRequest(
    country= this.country,
    postalCode= this.postalCode,
    province= this.province,
    city= this.city,
    addressLine= this.address
)

/**
 * The signing and encryption secrets and the password pass through unchanged, and an empty
 * identities list yields an empty list.
 */
fun RegisterPasswordParam.toRequest(): RegisterPasswordRequest = RegisterPasswordRequest(
    signingSecret = signingSecret,
    encryptionSecret = encryptionSecret,
    encryptionPublic = encryptionPublic,
    password = password,
    identities = identities.map { it.toEntity() },
    claims = claims
)

/**
 * This mirrors the register mapping, with the single password replaced by the old and new
 * passwords.
 */
fun UpdatePasswordParam.toRequest(): UpdatePasswordRequest = UpdatePasswordRequest(
    signingSecret = signingSecret,
    encryptionSecret = encryptionSecret,
    encryptionPublic = encryptionPublic,
    oldPassword = oldPassword,
    newPassword = newPassword,
    identities = identities.map { it.toEntity() },
    claims = claims
)

fun MessageInfoParam.toRequest(): MessageInfoRequest = MessageInfoRequest(
    email = this.email,
    name = this.name
)

fun ProductDetailParam.toRequest(): ProductDetailRequest = ProductDetailRequest(
    packageCode = this.packageCode
)

fun UserName.toRequest(): NameRequest = NameRequest(
    firstName = this.firstName,
    lastName = this.lastName,
    middleName = this.middleName,
    fullName = this.fullName
)

/**
 * A null name stays null through the safe call; otherwise the name is converted by the toRequest
 * matching its type.
 */
fun VerificationStatusParam.toRequest(): VerificationStatusRequest = VerificationStatusRequest(
    email = this.email,
    name = this.name?.toRequest()
)

/**
 * A null vnpt value produces a request whose vnpt is null.
 */
fun RedeemOfferRawValuesParam.toRequest(): RedeemOfferRawValuesRequest = RedeemOfferRawValuesRequest(
    vnpt = this.vnpt?.toRequest()
)

/**
 * All three results are converted directly, with no null check.
 */
fun VNPTEKYCResultParam.toRequest(): VNPTEKYCBackupResultRequest = VNPTEKYCBackupResultRequest(
    infoResult = infoResult.toRequest(),
    compareResult = compareResult.toRequest(),
    livenessResult = livenessResult.toRequest()
)

/**
 * The three fields are copied without any change to their names or values.
 */
fun VNPTEKYCInfo.toRequest(): VNPTEKYCInfoRequest = VNPTEKYCInfoRequest(
    dataSign = this.dataSign,
    dataBase64 = this.dataBase64,
    logId = this.logId
)
