/*
 * Builds and parses the JSON messages exchanged with the passport web page. Every property is a
 * getter that reads SharedObject.instance or its sdk on each access, so URLs and user, offer and
 * BNPL data reflect the shared state at call time. Each createJsonData method gathers that state
 * into a PostMessage payload and serializes it, with a Moshi adapter or a literal string.
 * createPostMessage then wraps the result in an envelope with a Base64-encoded payload.
 * parsePostMessage goes the other way, turning an incoming string into a PostMessage.Message, or
 * null.
 */
package one.credify.sdk.useCase

import android.util.Base64
import one.credify.sdk.SharedObject
import one.credify.sdk.CredifySDK
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.model.internal.BNPLInfo
import one.credify.core.utilities.MoshiAdapters
import one.credify.sdk.extension.getSafeObject
import one.credify.sdk.extension.getSafeString
import one.credify.sdk.scenes.passport.model.PostMessage
import org.json.JSONObject

class PassportUseCase : PassportUseCaseProtocol {
    /**
     * Nothing is cached; each read returns the current shared instance.
     */
    override val appState: SharedObject
        get() = SharedObject.instance
    override val sdk: CredifySDK
        get() = appState.sdk
    override val passportUrl: String
        get() = sdk.passportUrl
    /**
     * Each page URL appends a fixed path to passportUrl, so a passportUrl of P gives
     * P/bad-request.
     */
    override val badRequestUrl: String
        get() = "$passportUrl/bad-request"
    override val loginUrl: String
        get() = "$passportUrl/login"
    override val redeemedOffersUrl: String
        get() = "$passportUrl/redeemed-offers"
    override val serviceInstanceUrl: String
        get() = "$passportUrl/service-instance"
    /**
     * The redemption page maps to the initial path and the promotion page to the start path.
     */
    override val redeemOfferUrl: String
        get() = "$passportUrl/initial"
    override val promotionOffersUrl: String
        get() = "$passportUrl/start"
    override val userAgent: String
        get() = appState.userAgent
    override val marketId: String?
        get() = appState.marketId
    override val productTypes: List<ProductType>
        get() = appState.productTypes
    override val offerCode: String?
        get() = appState.offerCode
    override val promotionOfferCodes: List<String>
        get() = appState.promotionOfferCodes
    override val user: UserProfile?
        get() = appState.user
    override val theme: ServiceXThemeConfig?
        get() = sdk.theme
    /**
     * This is null when no user is set or the user has no credifyId.
     */
    override val credifyId: String?
        get() = user?.credifyId
    override val bnplUrl: String
        get() = "$passportUrl/bnpl"

    override val bnplInfo: BNPLInfo?
        get() = appState.bnplInfo

    override val url: String?
        get() = appState.url

    override fun createJsonDataForLoggingInOnWeb(): String {
        // Without a user, an empty string is returned instead of a message.
        val user = user ?: return ""
        // A missing name is sent as an empty string, and googleAdId is always null here.
        val loginObj = PostMessage.Login(
            loginCountryCode = user.phone.countryCode,
            loginPhoneNumber = user.phone.phoneNumber,
            loginName = user.name?.toString() ?: "",
            loginCredifyId = user.credifyId,
            googleAdId = null
        )
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.ACTION_LOGIN.value,
            payloadStr = MoshiAdapters
                .postMessageLogin
                .toJson(loginObj)
        )
        return postMessageStr
    }

    override fun createJsonDataForRedeemingOffer(): String {
        val user = user ?: return ""
        // Both a user and an offer code are required; if either is missing, the result is an empty
        // string.
        val offerCode = offerCode ?: return ""
        val profile = PostMessage.Profile.from(user, credifyId)
        // A null marketId is sent as an empty string.
        val initialMessage = PostMessage.RedeemOffer(
            offerCode = offerCode,
            profile = profile,
            marketId = marketId ?: "",
            themeConfig = theme
        )
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.START_REDEMPTION.value,
            payloadStr = MoshiAdapters
                .postMessageRedeemOffer
                .toJson(initialMessage)
        )
        return postMessageStr
    }

    override fun createJsonDataForBNPL(): String {
        val user = user ?: return ""
        // Both a user and BNPL info are required; if either is missing, the result is an empty
        // string.
        val bnplInfo = bnplInfo ?: return ""
        val orderInfo = bnplInfo.orderInfo
        val packageCode = bnplInfo.packageCode
        val offerCodes = bnplInfo.offerCodes
        val profile = PostMessage.Profile.from(user, credifyId)
        val bnpl = PostMessage.StartBNPLMessage(
            offerCodes = offerCodes,
            packageCode = packageCode,
            profile = profile,
            orderInfo = orderInfo,
            marketId = marketId ?: "",
            themeConfig = theme
        )
        // BNPL uses the same START_REDEMPTION action as offer redemption; only the payload shape
        // differs.
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.START_REDEMPTION.value,
            payloadStr = MoshiAdapters
                .postMessageBNPLRedeemOffer
                .toJson(bnpl)
        )

        return postMessageStr
    }

    override fun createJsonDataForShowingPromotionOffers(): String {
        val user = user ?: return ""
        // Only a user is required here; an empty code list still produces a message.
        val offerCodes = promotionOfferCodes
        val profile = PostMessage.Profile.from(user, credifyId)

        val message = PostMessage.ShowPromotionOfferMessage(
            offerCodes = offerCodes,
            profile = profile,
            marketId = marketId ?: "",
            themeConfig = theme
        )
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.SHOW_PROMOTION_OFFERS.value,
            payloadStr = MoshiAdapters
                .postMessageShowingPromotionOffers
                .toJson(message)
        )
        return postMessageStr
    }

    override fun createJsonDataForPushedClaim(isSuccess: Boolean): String {
        // The payload is built by string template, so true gives {"is_success":true}.
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.PUSH_CLAIM_COMPLETED.value,
            payloadStr = "{\"is_success\":$isSuccess}"
        )
        return postMessageStr
    }

    override fun createJsonDataForGoingBack(): String {
        // An empty payload Base64-encodes to an empty string, so the envelope carries payload "".
        val postMessageStr = createPostMessage(
            type = "CREDIFY-MOBILE-SDK",
            action = PostMessage.SendMessageType.GO_BACK.value,
            payloadStr = "",
        )
        return postMessageStr
    }

    /**
     * Serializes the JSONObject and delegates to the string overload, so both paths share one
     * envelope format.
     */
    private fun createPostMessage(
        type: String,
        action: String,
        payloadObject: JSONObject
    ): String {
        return createPostMessage(
            type = type,
            action = action,
            payloadStr = payloadObject.toString()
        )
    }

    private fun createPostMessage(
        type: String,
        action: String,
        payloadStr: String
    ): String {
        // Kotlin's toByteArray uses UTF-8, and NO_WRAP keeps the Base64 text on one line; a
        // payload of {} becomes e30=.
        val base64Payload = payloadStr.toByteArray()
        val jsonObj = JSONObject()
        jsonObj.put("type", type)
        jsonObj.put("action", action)
        jsonObj.put("payload", String(Base64.encode(base64Payload, Base64.NO_WRAP)))
        // The payloadType field marks the payload as Base64 so the receiver knows to decode it.
        jsonObj.put("payloadType", PostMessage.PayloadType.BASE64.value)
        return jsonObj.toString()
    }

    override fun parsePostMessage(message: String): PostMessage.Message? {
        try {
            // The JSONObject constructor throws on malformed text; the catch below turns that into
            // a null result.
            val jsonObject = JSONObject(message)
            val type = jsonObject.getSafeString("type")
            val action = jsonObject.getSafeString("action")
            // A message without both a type and an action is rejected with null.
            if (action == null || type == null) return null
            val payload = jsonObject.getSafeObject("payload")
            val payloadType = jsonObject.getSafeString("payloadType")
            return PostMessage.Message(
                type = type,
                action = action,
                payload = payload,
                payloadType = payloadType
            )
        } catch (ex: Exception) {
        }
        // This is reached only when parsing threw, since every exception is swallowed.
        return null
    }
}
