/*
 * Declares what a passport web flow needs from its domain layer. It gives read-only access to SDK
 * configuration, page URLs, the current user and offer, the theme and identifiers. It also has
 * methods that build outgoing JSON messages for login, redemption and claim completion, and one
 * that parses incoming messages. Properties are val, so callers cannot assign them, but an
 * implementer may compute them on each read.
 */
package one.credify.sdk.domain

import one.credify.sdk.CredifySDK
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.passport.model.PostMessage

interface PassportUseCaseProtocol {

    val badRequestUrl: String
    val loginUrl: String
    val serviceInstanceUrl: String
    val environment: Environment
    val sdk: CredifySDK
    val passportUrl: String
    val redeemOfferUrl: String
    val userAgent : String
    val marketId: String?
    val productTypes: List<ProductType>
    val offer: Offer?
    val user: UserProfile?
    val theme: ServiceXThemeConfig?
    val credifyId: String?
    val sharedObject: SharedObject

    fun createJsonDataForLoggingInOnWeb(): String
    fun createJsonDataForRedeemingOffer(): String
    fun createJsonDataForPushedClaim(isSuccess: Boolean): String
    fun parsePostMessage(message: String): PostMessage.Message?
}
