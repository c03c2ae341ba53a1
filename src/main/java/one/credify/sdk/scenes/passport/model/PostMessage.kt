/*
 * Groups the string constants, message-type enums and plain model classes used to build and read
 * messages that carry a type, an action and a payload. Received messages are wrapped in Message,
 * whose payloadAsJsonObject turns a Base64, Map or text payload into a JSONObject. Outgoing
 * payloads are built from RedeemOffer, Login or StartBNPLMessage, which bundle offers, a Profile
 * copied from a UserProfile and an optional theme. The offer classes nest campaigns, providers,
 * conditions, claims and scopes, and no state is shared between them.
 */
package one.credify.sdk.scenes.passport.model

import android.util.Base64
import com.squareup.moshi.JsonClass
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.model.ValueType
import org.json.JSONObject

object PostMessage {
    /**
     * One value is for messages sent, and two are for messages received, with BNPL events kept
     * apart from the general receiving value.
     */
    const val ACTION_SENDING_TYPE = "CREDIFY-MOBILE-SDK"
    const val ACTION_RECEIVING_TYPE = "CREDIFY-PASSPORT-APP"
    const val ACTION_BNPL_RECEIVING_TYPE = "BNPL-PROXY-APP-EVENT"

    const val PATH_LOGIN = "login"
    const val PATH_BAD_REQUEST = "bad-request"
    const val PATH_SERVICE_INSTANCE = "service-instance"
    const val PATH_REDEEM_OFFER = "initial"
    const val PATH_BNPL = "bnpl"

    /**
     * Field names read from or written to message and login JSON; they must match the other side's
     * spelling exactly.
     */
    const val KEY_TYPE = "type"
    const val KEY_ACTION = "action"
    const val KEY_PAYLOAD_TYPE = "payloadType"
    const val KEY_PAYLOAD = "payload"
    const val KEY_COUNTRY_CODE = "countryCode"
    const val KEY_PHONE_NUMBER = "phoneNumber"
    const val KEY_FULL_NAME = "fullName"
    const val KEY_CREDIFY_ID = "credifyId"
    const val KEY_ENTITY_ID = "entityId"
    const val KEY_STATUS = "status"
    const val KEY_THEME = "theme"

    /**
     * Only BASE64 changes behaviour in Message; OBJECT, null or any other string takes the Map or
     * text branch.
     */
    enum class PayloadType(val value: String) {
        BASE64("Base64"),
        OBJECT("Object"),
    }

    /**
     * Each constant is represented on the wire by its value string, not by its enum name.
     */
    enum class SendMessageType(val value: String) {
        START_REDEMPTION("startRedemption"),
        PUSH_CLAIM_COMPLETED("pushClaimCompleted"),
        ACTION_LOGIN("actionLogin"),
    }

    enum class ReceiveMessageType(val value: String) {
        INITIAL_LOAD_COMPLETED("initialLoadCompleted"),
        CREATE_USER_COMPLETED("createUserCompleted"),
        OFFER_TRANSACTION_STATUS_CHANGED("offerTransactionStatusChanged"),
        ACTION_CLOSE("actionClose"),

        BNPL_PAYMENT_COMPLETE("bnplPaymentComplete"),
        SEND_PATHS_FOR_SHOWING_CLOSE_BUTTON("sendPathsForShowingCloseButton"),
    }

    /**
     * payload is untyped, so its shape is only resolved when payloadAsJsonObject is read, and it
     * is parsed again on every access.
     */
    class Message(val type: String, val action: String, val payload: Any?, val payloadType: String?) {
        val payloadAsJsonObject: JSONObject
            get() {
                // A missing payload gives an empty object instead of failing.
                if (this.payload == null) return JSONObject()
                // The comparison is case-sensitive, so a payloadType of "base64" skips decoding
                // and parses the payload as JSON text.
                return if (this.payloadType == PayloadType.BASE64.value) {
                    // Bad Base64 makes decode throw IllegalArgumentException, and decoded bytes
                    // that are not a JSON object make the JSONObject constructor throw
                    // JSONException.
                    val data = Base64.decode(this.payload.toString(), Base64.NO_WRAP)

                    JSONObject(String(data))
                } else {
                    // A Map is converted directly, and any other value is parsed from its string
                    // form, so a String holding JSON object text works while a list or a number
                    // throws JSONException.
                    if (this.payload is Map<*, *>) {
                        JSONObject(this.payload)
                    } else {
                        JSONObject(this.payload.toString())
                    }
                }
            }
    }

    class Profile(
        val id: String?,
        val firstName: String?,
        val lastName: String?,
        val middleName: String?,
        val fullName: String?,
        val phoneNumber: String?,
        val countryCode: String?,
        val country: String?,
        val province: String?,
        val city: String?,
        val addressLine: String?,
        val postalCode: String?,
        val email: String?,
        val credifyId: String?,
        val entityId: String?,
    ) {
        companion object {
            /**
             * Name and address fields are copied with safe calls because either may be absent, but
             * phone is read directly; address.address fills addressLine, and credifyId and
             * entityId come from the caller, defaulting to null.
             */
            fun from(user: UserProfile, credifyId: String? = null, entityId: String? = null): Profile {
                return Profile(
                    user.id,
                    user.name?.firstName,
                    user.name?.lastName,
                    user.name?.middleName,
                    user.name?.fullName,
                    user.phone.phoneNumber,
                    user.phone.countryCode,
                    user.address?.country,
                    user.address?.province,
                    user.address?.city,
                    user.address?.address,
                    user.address?.postalCode,
                    user.email,
                    credifyId,
                    entityId
                )
            }
        }
    }

    class Offer(
        val id: String,
        val campaign: OfferCampaign,
        val code: String,
        val evaluationResult: EvaluationResult,
        val conditions: List<OfferCondition>,
        val providerId: String,
        val provider: Provider,
    )

    class EvaluationResult(
        val rank: Int,
        val usedScopes: List<String>,
        val requestedScopes: List<String>,
    )

    /**
     * Conditions nest recursively through subconditions, which may be null and can be reassigned
     * after construction.
     */
    class OfferCondition(
        val kind: String,
        val claim: Claim?,
        var subconditions: List<OfferCondition>?,
    )

    class Provider(
        val id: String,
        val name: String,
        val description: String?,
        val appUrl: String?,
        val logoUrl: String?,
        val scopeDefinitions: List<Scope>?,
        val shareableBasicProfile: List<String>?,
    )

    class OfferCampaign(
        val id: String,
        val consumer: OfferConsumer,
        val name: String,
        val description: String?,
        val publishedAt: String,
        val extraSteps: Boolean,
        val levels: List<String>,
        val thumbnailUrl: String,
        val bannerUrl: String?,
        val verifiedScopes: List<String>?,
        val useReferral: Boolean,
        val product: Product?,

        val requiredStandardScopes: List<String>?,
        val requiredBasicProfile: List<String>?,
    )

    /**
     * As a data class, two consumers are equal when every field, including the lists, is equal.
     */
    data class OfferConsumer(
        val id: String,
        val name: String,
        val description: String?,
        val logoUrl: String?,
        val appUrl: String?,
        val category: List<String>?,

        val scopes: List<String>,
    )

    class Product(
        val code: String,
        val productTypeCode: String,
        val displayName: String,
        val description: String?,
        val detail: ProductDetail?,
        val customScopes: List<Scope>
    )

    class ProductDetail(
        val packages: List<InsurancePackage>?
    )

    class InsurancePackage(
        val code: String,
        val name: String,
        val policyUrl: String?
    )

    /**
     * scope is a var so the link can be set after construction, and setting it can make a Claim
     * and a Scope refer to each other.
     */
    class Claim(
        val id: String?,
        val scopeId: String?,
        val mainClaimId: String?,
        val name: String,
        val displayName: String?,
        val description: String?,
        val valueType: ValueType,
        val isActive: Boolean,
        val minValue: String?,
        val maxValue: String?,
        val nested: List<Any>?,

        var scope: Scope?, // mutable

        val value: Any?,
        val input: Any?,
    )

    /**
     * Data-class equality compares claims element by element, but Claim is not a data class, so
     * two scopes are equal only if they hold the same Claim instances.
     */
    data class Scope(
        val id: String?,
        val name: String,
        val displayName: String,
        val description: String?,
        val price: Price?,
        val isOneTimeCharge: Boolean,
        val claims: List<Claim>,
        val createdAt: String?,
        val updatedAt: String?,
    )

    class Price(
        val value: Double,
        val currency: String,
    )

    /**
     * Redemption payload pairing one offer with the user's profile; theme may be null.
     */
    class RedeemOffer(val offer: Offer, val profile: Profile, val theme: ServiceXThemeConfig?)

    /**
     * Moshi generates a JSON adapter for this class, and the defaults let credifyId and theme be
     * left out of the JSON.
     */
    @JsonClass(generateAdapter = true)
    class Login(
        val countryCode: String,
        val phoneNumber: String,
        val fullName: String,
        val credifyId: String? = null,
        val theme: ServiceXThemeConfig? = null,
    )

    /**
     * BNPL start payload listing the offers and the providers already completed, plus the profile,
     * order and optional theme.
     */
    class StartBNPLMessage(
        val offers: List<Offer>,
        val completeBnplProviders: List<Provider>,
        val profile: Profile,
        val order: OrderInfo,
        val theme: ServiceXThemeConfig?,
    )

    class OrderInfo(
        val orderId: String
    )
}
