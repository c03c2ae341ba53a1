/*
 * Builds and reads the messages the app exchanges with a passport web view. Each property re-reads
 * the SharedObject singleton and its SDK on every access, so URLs, user and offer reflect whatever
 * the shared state holds at that moment. The createJsonData methods wrap a payload in a JSON
 * envelope holding a type, an action and the payload as Base64 text. parsePostMessage turns such
 * an envelope back into a PostMessage.Message. The only state kept here is the Gson instance that
 * serializes payload objects.
 */
package one.credify.sdk.domain

import android.util.Base64
import com.google.gson.Gson
import one.credify.sdk.CredifySDK
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject
import one.credify.sdk.core.extension.getSafeObject
import one.credify.sdk.core.extension.getSafeString
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.extension.toPostMessage
import one.credify.sdk.scenes.passport.model.PostMessage
import org.json.JSONObject

class PassportUseCase : PassportUseCaseProtocol {
    private val mGson = Gson()

    override val sharedObject: SharedObject
        get() {
            return SharedObject.getInstance()
        }

    override val sdk: CredifySDK
        get() {
            return sharedObject.sdk
        }

    override val passportUrl: String
        get() {
            return sdk.passportUrl
        }

    /**
     * Page URLs are passportUrl plus a fixed path, e.g. a passportUrl of P gives P/bad-request
     * here; since passportUrl is read on each access, these follow any change to the SDK.
     */
    override val badRequestUrl: String
        get() {
            return passportUrl + "/bad-request"
        }

    override val loginUrl: String
        get() {
            return passportUrl + "/login"
        }

    override val serviceInstanceUrl: String
        get() {
            return passportUrl + "/service-instance"
        }

    override val environment: Environment
        get() {
            return sdk.environment
        }

    override val redeemOfferUrl: String
        get() {
            return passportUrl + "/initial"
        }

    override val userAgent: String
        get() {
            return sharedObject.userAgent
        }

    override val marketId: String?
        get() {
            return sharedObject.marketId
        }

    override val productTypes: List<ProductType>
        get() {
            return sharedObject.productTypes
        }

    override val offer: Offer?
        get() {
            return sharedObject.selectedOffer?.offer
        }

    /**
     * A profile attached to the selected offer takes precedence; the shared user is used only when
     * no offer is selected or the offer carries no profile.
     */
    override val user: UserProfile?
        get() {
            return sharedObject.selectedOffer?.userProfile ?: sharedObject.user
        }

    override val theme: ServiceXThemeConfig?
        get() {
            return sdk.theme
        }

    override val credifyId: String?
        get() {
            return sharedObject.credifyId
        }


    override fun createJsonDataForLoggingInOnWeb(): String {
        // With no user available the result is an empty string rather than null, so callers have
        // to check for it before posting.
        val user = this.user ?: return ""

        val countryCode = user.phone.countryCode
        val phoneNumber = user.phone.phoneNumber

        val name = user.name?.toString() ?: ""
        val loginObj = PostMessage.Login(countryCode, phoneNumber, name, credifyId)
        return createPostMessage(
            "CREDIFY-MOBILE-SDK", PostMessage.SendMessageType.ACTION_LOGIN.value,
            mGson.toJson(loginObj)
        )
    }

    override fun createJsonDataForRedeemingOffer(): String {
        val user = this.user ?: return ""
        // Redemption needs both a user and an offer that converts to a post message; if either is
        // missing the result is an empty string.
        val postOffer = offer?.toPostMessage() ?: return ""

        val profile: PostMessage.Profile = PostMessage.Profile.from(user, credifyId)
        val offer = PostMessage.RedeemOffer(postOffer, profile, this.theme)

        return createPostMessage(
            "CREDIFY-MOBILE-SDK", PostMessage.SendMessageType.START_REDEMPTION.value,
            mGson.toJson(offer)
        )
    }

    override fun createJsonDataForPushedClaim(isSuccess: Boolean): String {
        // The payload is built by string template, e.g. true gives {"is_success":true}, and is
        // then Base64-encoded like the other payloads.
        val json = "{\"is_success\":$isSuccess}"
        return createPostMessage(
            "CREDIFY-MOBILE-SDK", PostMessage.SendMessageType.PUSH_CLAIM_COMPLETED.value,
            json
        )
    }

    private fun createPostMessage(type: String, action: String, payloadObject: JSONObject): String {
        val payloadStr: String = payloadObject.toString()
        return createPostMessage(type, action, payloadStr)
    }

    private fun createPostMessage(type: String, action: String, payloadStr: String): String {
        // NO_WRAP keeps the Base64 text on one line so it fits in a single JSON string value; the
        // bytes come from Kotlin's default UTF-8 encoding of the payload.
        val payloadBase64 = Base64.encode(payloadStr.toByteArray(), Base64.NO_WRAP)

        val obj = JSONObject()
        obj.put("type", type)
        obj.put("action", action)
        obj.put("payload", String(payloadBase64))
        obj.put("payloadType", PostMessage.PayloadType.BASE64.value)

        return obj.toString()
    }

    override fun parsePostMessage(message: String): PostMessage.Message? {
        try {
            val obj = JSONObject(message)

            val type: String? = obj.getSafeString("type")
            val action: String? = obj.getSafeString("action")
            val payload: Any? = obj.getSafeObject("payload")
            val payloadType: String? = obj.getSafeString("payloadType")
            // Type and action are required, while payload and payloadType may be null in the
            // returned message.
            if (action == null || type == null) return null

            return PostMessage.Message(type, action, payload, payloadType)
        } catch (ex: Exception) {
            return null
        }
    }
}
