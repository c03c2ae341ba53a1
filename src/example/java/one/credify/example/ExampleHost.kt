package one.credify.example

import android.app.Activity
import android.os.Handler
import android.os.Looper
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.CredifyAPI
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.UserPhoneNumber
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.api.CredifyApiServer
import java.net.HttpURLConnection
import java.net.URL
import kotlin.system.exitProcess

/**
 * The example host app. It starts the REST API stand-in on a loopback port, points the SDK at it
 * (CredifyAPI.API_URL_PROPERTY) and runs one job, named with its input in the system property
 * host.args, inside Robolectric, which plays the Android host:
 *   init                      builds the SDK
 *   offers [localId] [phone]  asks for the user's offer list
 *   passport [localId]        the passport page
 *   service-instance [localId] [productType...]   the service-instance page
 *   referral-offer [localId] [offerCode]           a referral provider's offer
 *   referral-result [localId]  both referral offers, each completed by its provider, then the result
 *   offer <offerCode>...      the offer pages, each offer once the one before closed
 *   identity <documentType> [EXTRA=value...]      the identity check (IdentityJob)
 *   identity-ocr | identity-front | identity-portrait <documentType> [EXTRA=value...]
 *                             the other entry activities, from the same Intent
 * Screen jobs then take the user's input through Console.
 */
object ExampleHost {
    const val API_KEY = "example-api-key"

    @JvmStatic
    fun main(args: Array<String>) {
        // Port 0 lets the system pick a free loopback port, and baseUrl() then names the one
        // chosen.
        val server = CredifyApiServer(setOf(API_KEY)).start(0)
        System.setProperty(CredifyAPI.API_URL_PROPERTY, server.baseUrl())
        val result = try {
            JUnitCore().run(HostJob::class.java)
        } finally {
            // Stopped even when the run throws, so the port is freed before the exit.
            server.stop()
        }
        result.failures.forEach { println("FAILED: ${it.exception}") }
        // Exit status 0 only when every test passed; each failure's exception was printed above.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
// The device's cameras (Device); and the face3d native library loads as on a device (Robolectric
// passes System.loadLibrary in the classes it instruments), its calls reaching its stand-in.
@Config(shadows = [Device.Camera::class, Device.Surface::class, Device.Yuv::class], instrumentedPackages = ["app.face3d"])
class HostJob {
    @Test
    fun run() = Jobs(System.getProperty("host.args", "init"), Console()).run()
}

/** The jobs, each a host app's calls into the SDK; tests run them with their own console input. */
class Jobs(args: String, private val console: Console) {
    companion object {
        const val MARKET_NAME = "Demo Market"

        /** The stand-in's offers of referral providers (OCB, VIP). */
        val REFERRAL_OFFERS = listOf("card-vip-referral", "loan-ocb-referral")
    }

    /**
     * Words are split on any run of whitespace; a blank host.args leaves one empty word, which no
     * job matches, so run throws.
     */
    private val args = args.trim().split(Regex("\\s+"))
    /**
     * The second word, or local-user-1. For the offer and identity jobs that word is an offer code
     * or document type, yet localId still takes it.
     */
    private val localId = this.args.getOrElse(1) { "local-user-1" }

    private fun buildSdk(): CredifySDK = CredifySDK.Builder()
        .withContext(RuntimeEnvironment.getApplication())
        .withApiKey(ExampleHost.API_KEY)
        .withEnvironment(Environment.SANDBOX)
        .withVersion("example-host/1.0")
        .build()

    private fun profile() = UserProfile(localId, UserName("Minh", "Tran", null, "Tran Minh"),
        UserPhoneNumber("0987654321", "84"), "minh@example.com", "1990-01-02", null)

    private fun page(name: String) = object : CredifySDK.PassportPageCallback {
        override fun onShow() = console.callback("$name.onShow")
        override fun onClose() = console.callback("$name.onClose")
    }

    /** The market pushes the user's claims to Credify (its own back end's work) and reports success. */
    private val pushClaim = object : CredifySDK.PushClaimCallback {
        // Always reports success, whatever the id or user.
        override fun onPushClaim(credifyId: String, user: UserProfile, resultCallback: CredifySDK.PushClaimResultCallback) {
            console.callback("PushClaimCallback.onPushClaim credifyId=$credifyId user=${user.id}; host answers success")
            resultCallback.onPushClaimResult(true)
        }
    }

    /**
     * Both actions default to nothing; the call is logged either way.
     */
    private fun offerPage(onOpenUrl: (String) -> Unit = {}, onClose: () -> Unit = {}) = object : CredifySDK.OfferPageCallback {
        override fun onClose(status: RedemptionResult) {
            console.callback("OfferPageCallback.onClose $status")
            onClose()
        }

        override fun onOpenUrl(url: String) {
            console.callback("OfferPageCallback.onOpenUrl $url")
            onOpenUrl(url)
        }
    }

    /**
     * No phone number and no credify id: the list is asked for by localId alone.
     */
    private fun offers() = CredifySDK.instance.offerApi.getOfferList(GetOfferListParam(null, "84", localId, null, emptyList())).blockingFirst()

    /**
     * The user follows the deep link into the provider's app and signs up there; the provider then
     * marks the referral completed at the stand-in.
     */
    private fun providerCompletes(deepLink: String) {
        // The referral id is whatever follows the last /referrals/; a link without it gives the
        // whole link as the id.
        val id = deepLink.substringAfterLast("/referrals/")
        // Joined without a separator, so the API URL property must end in a slash.
        val c = URL(System.getProperty(CredifyAPI.API_URL_PROPERTY) + "stand-in/referrals/$id/complete").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // Reading responseCode is what sends the POST; the code is printed, not checked, so the
        // job goes on after a failed completion.
        console.say("(the provider completes referral $id: ${c.responseCode})")
        c.disconnect()
    }

    fun run() {
        val sdk = buildSdk()
        // True when build() registered this SDK as CredifySDK.instance, which offers() uses.
        println("SDK built and registered: ${CredifySDK.instance === sdk}")
        when (args[0]) {
            "init" -> {
                sdk.setLanguage("vi")
                sdk.clearCache()
                println("language set to vi, cache cleared")
            }
            "offers" -> {
                // Here the third word, if any, is the phone number; the credify id is printed as
                // returned, possibly empty.
                val list = sdk.offerApi.getOfferList(
                    GetOfferListParam(args.getOrNull(2), "84", localId, null, emptyList())
                ).blockingFirst()
                println("credify id: '${list.credifyId}'")
                list.offerList.forEach {
                    println("offer ${it.offerCode}: ${it.campaign.name} by ${it.provider.name}")
                }
            }
            "passport" -> console.run { host ->
                sdk.passportApi.showPassport(host, profile(), pushClaim, page("PassportPageCallback"))
            }
            "service-instance" -> {
                offers() // the market's id comes with its offer list
                // Product types by their value; a word that matches none makes first throw
                // NoSuchElementException.
                val types = args.drop(2).ifEmpty { listOf("health-insurance", "automobile-insurance") }
                    .map { t -> ProductType.values().first { it.value == t } }
                console.run { host -> sdk.passportApi.showServiceInstance(host, profile(), types, page("PageCallback")) }
            }
            "referral-offer" -> {
                val list = offers()
                // The third word or the first referral offer; a code missing from the list throws.
                val offer = list.offerList.first { it.offerCode == args.getOrElse(2) { REFERRAL_OFFERS[0] } }
                console.run { host ->
                    sdk.offerApi.showOffer(host, offer, profile(), list.credifyId, MARKET_NAME, pushClaim, offerPage())
                }
            }
            "referral-result" -> {
                val list = offers()
                // Both referral offers in REFERRAL_OFFERS order; either missing from the list
                // throws before any page opens.
                val pending = ArrayDeque(REFERRAL_OFFERS.map { code -> list.offerList.first { it.offerCode == code } })
                // lateinit because the lambda posts itself again from each page's close callback.
                lateinit var next: (Activity) -> Unit
                next = { host ->
                    val offer: Offer? = pending.removeFirstOrNull()
                    if (offer != null) {
                        // The next offer opens once the last page has closed and let go of its callbacks.
                        val page = offerPage(::providerCompletes) { Handler(Looper.getMainLooper()).post { next(host) } }
                        sdk.offerApi.showOffer(host, offer, profile(), list.credifyId, MARKET_NAME, pushClaim, page)
                    } else {
                        // With the queue empty, both offers have been through their pages and the
                        // result page follows.
                        sdk.referralApi.showReferralResult(host, profile(), MARKET_NAME, object : CredifySDK.OnShowReferralResultCallback {
                            override fun onShow() = console.callback("OnShowReferralResultCallback.onShow")
                            override fun onClose() = console.callback("OnShowReferralResultCallback.onClose")
                            override fun onError(ex: Exception) = console.callback("OnShowReferralResultCallback.onError $ex")
                        })
                    }
                }
                // The first call opens the first offer on the host activity.
                console.run(next)
            }
            "offer" -> {
                // A user id of its own, since the second word here is an offer code.
                val user = profile().copy(id = "market-user-1")
                // The phone's cameras, with the user's leave, for an identity check from the verification screen.
                Device.phone(RuntimeEnvironment.getApplication())
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
                // The market keeps the credify id its user gets, from the claim push on.
                var credifyId: String? = null
                val push = object : CredifySDK.PushClaimCallback {
                    override fun onPushClaim(id: String, user: UserProfile, resultCallback: CredifySDK.PushClaimResultCallback) {
                        credifyId = id
                        pushClaim.onPushClaim(id, user, resultCallback)
                    }
                }
                fun show(host: Activity, codes: List<String>) {
                    val list = sdk.offerApi.getOfferList(
                        GetOfferListParam(user.phone.phoneNumber, "84", user.id, credifyId, emptyList())
                    ).blockingFirst()
                    // Only the head of codes is shown now; a code not in the list throws.
                    val offer = list.offerList.first { it.offerCode == codes[0] }
                    // An empty credify id from the list goes to showOffer as null.
                    sdk.offerApi.showOffer(host, offer, user, list.credifyId.ifEmpty { null }, "Example Market", push,
                        object : CredifySDK.OfferPageCallback {
                            override fun onClose(status: RedemptionResult) {
                                console.callback("OfferPageCallback.onClose($status)")
                                // The next offer once this page is done with.
                                if (codes.size > 1) Handler(Looper.getMainLooper()).post { show(host, codes.drop(1)) }
                            }

                            override fun onOpenUrl(url: String) = console.callback("OfferPageCallback.onOpenUrl($url)")
                        })
                }
                // The words after the job name are offer codes, health-care-basic when none.
                console.run { host -> show(host, args.drop(1).ifEmpty { listOf("health-care-basic") }) }
            }
            "identity" -> IdentityJob(args.drop(1), console).run()
            in IdentityJob.activities -> IdentityJob(args.drop(1), console, IdentityJob.activities.getValue(args[0])).run()
            else -> throw IllegalArgumentException(
                "unknown job ${args[0]}: init | offers | passport | service-instance | referral-offer | referral-result | offer | identity | ${IdentityJob.activities.keys.joinToString(" | ")}"
            )
        }
    }
}
