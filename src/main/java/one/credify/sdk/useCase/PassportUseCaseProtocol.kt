/*
 * Contract for the passport screen's data source. It exposes shared app state, the page URLs,
 * user, offer and BNPL data, builders for outgoing JSON messages and a parser for incoming ones.
 */
package one.credify.sdk.useCase

import one.credify.sdk.SharedObject
import one.credify.sdk.CredifySDK
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.model.internal.BNPLInfo
import one.credify.sdk.scenes.passport.model.PostMessage

interface PassportUseCaseProtocol {
    val appState: SharedObject
    val sdk: CredifySDK
    /**
     * In PassportUseCase, every other URL property is built by appending a path to this base.
     */
    val passportUrl: String
    val badRequestUrl: String
    val loginUrl: String
    val redeemedOffersUrl: String
    val serviceInstanceUrl: String
    val redeemOfferUrl: String
    val promotionOffersUrl: String
    val userAgent: String
    val marketId: String?
    val productTypes: List<ProductType>
    val offerCode: String?
    val promotionOfferCodes: List<String>
    val user: UserProfile?
    val theme: ServiceXThemeConfig?
    val credifyId: String?
    val bnplUrl: String
    val bnplInfo: BNPLInfo?
    val url: String?

    fun createJsonDataForLoggingInOnWeb(): String
    /**
     * In PassportUseCase, this returns an empty string when the user or offer code is missing.
     */
    fun createJsonDataForRedeemingOffer(): String
    fun createJsonDataForPushedClaim(isSuccess: Boolean): String
    /**
     * Returns null when the text is not valid JSON or lacks a type or an action.
     */
    fun parsePostMessage(message: String): PostMessage.Message?
    fun createJsonDataForBNPL(): String
    fun createJsonDataForShowingPromotionOffers(): String
    /**
     * The message carries the GO_BACK action with an empty payload.
     */
    fun createJsonDataForGoingBack():String
}
