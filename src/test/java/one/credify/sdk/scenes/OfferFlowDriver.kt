package one.credify.sdk.scenes

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import one.credify.sdk.CredifySDK
import one.credify.sdk.R
import one.credify.sdk.core.CredifyAPI
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.UserPhoneNumber
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.scenes.account.create.CreateAccountFragment
import one.credify.sdk.scenes.account.login.LoginFragment
import one.credify.sdk.scenes.account.updateProfile.UpdateProfileFragment
import one.credify.sdk.scenes.account.verificationInfo.VerificationInfoFragment
import one.credify.sdk.scenes.account.verificationInfo.view.VerificationStatusView
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import one.credify.sdk.scenes.offer.OfferActivity
import one.credify.sdk.scenes.offer.overview.OfferOverviewFragment
import one.credify.sdk.widget.AppSpinner
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.api.CredifyApiServer
import kotlin.reflect.KClass

/**
 * Runs the offer pages as a host and a user would: the host asks for the offers and shows one,
 * the user taps and types on the screen on top. Each step waits (up to 30 s) for what it needs.
 */
class OfferFlowDriver(val server: CredifyApiServer) {
    val closes = mutableListOf<RedemptionResult>()
    /** What the host answers when the SDK asks it to push the user's claims, and for whom it was asked. */
    var pushClaimSucceeds = true
    val claimPushes = mutableListOf<String>()
    lateinit var controller: ActivityController<OfferActivity>

    init {
        // Set before any SDK is built, so the SDK that showOffer builds talks to the stub server.
        System.setProperty(CredifyAPI.API_URL_PROPERTY, server.baseUrl())
    }

    /** Also ends the activity, whose event listeners would otherwise outlive the test. */
    fun stop() {
        // The controller exists only if showOffer got that far. The destroyed check skips an
        // activity that closeIfFinishing already ended.
        if (::controller.isInitialized && !controller.get().isDestroyed) controller.pause().stop().destroy()
        server.stop()
        // Cleared so that a later test never reaches this stopped server.
        System.clearProperty(CredifyAPI.API_URL_PROPERTY)
    }

    /** Builds the SDK, asks for localId's offers and shows offerCode's pages. */
    fun showOffer(offerCode: String, localId: String, phoneNumber: String, credifyIdOverride: String? = null) {
        val sdk = CredifySDK.Builder()
            .withContext(RuntimeEnvironment.getApplication())
            .withApiKey(API_KEY)
            .withEnvironment(Environment.SANDBOX)
            .withVersion("test/1.0")
            .build()
        // Blocks the test thread until the offer list arrives.
        val list = sdk.offerApi.getOfferList(GetOfferListParam(phoneNumber, "84", localId, null, emptyList())).blockingFirst()
        // first() throws NoSuchElementException if the list has no offer with this code.
        val offer = list.offerList.first { it.offerCode == offerCode }
        val user = UserProfile(localId, UserName("An", "Tran", null, null), UserPhoneNumber(phoneNumber, "84"), null, null, null)
        // credifyIdOverride lets a test show the offer under a credify id other than the one the
        // list returned.
        sdk.offerApi.showOffer(RuntimeEnvironment.getApplication(), offer, user, credifyIdOverride ?: list.credifyId, "Demo Market",
            object : CredifySDK.PushClaimCallback {
                override fun onPushClaim(credifyId: String, user: UserProfile, resultCallback: CredifySDK.PushClaimResultCallback) {
                    claimPushes += credifyId
                    // Answers synchronously with whatever pushClaimSucceeds holds at the time of
                    // the push.
                    resultCallback.onPushClaimResult(pushClaimSucceeds)
                }
            },
            object : CredifySDK.OfferPageCallback {
                override fun onClose(status: RedemptionResult) {
                    closes += status
                }

                override fun onOpenUrl(url: String) {}
            })
        // showOffer starts OfferActivity through the application. Its Intent is taken here and run
        // under a controller.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        controller = Robolectric.buildActivity(OfferActivity::class.java, intent).setup()
        idle()
    }

    /**
     * The fragment in the container, or null before any is added.
     */
    val top: Fragment? get() = controller.get().supportFragmentManager.findFragmentById(R.id.flContainer)

    /**
     * Throws if there is no fragment on top or it has no view yet.
     */
    fun <T : View> view(id: Int): T = top!!.requireView().findViewById(id)

    /** Runs what the main thread has due, a frame's time on. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time because the stub server answers on its own threads.
        // Idling the looper alone would not let those answers arrive, so each pass sleeps 20 ms.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what; on top: $top")
            Thread.sleep(20)
        }
    }

    fun waitForScreen(screen: KClass<out Fragment>) =
        waitFor(screen.simpleName!!) { screen.isInstance(top) && top!!.isResumed && top!!.view != null }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    /** Picks the item shown as displayName in a spinner of the screen on top. */
    fun pick(id: Int, displayName: String) {
        // The items load asynchronously, so the wait lasts until displayName is among them.
        waitFor("$displayName in the list") {
            val spinner = view<AppSpinner>(id)
            (0 until spinner.count).any { spinner.getItemAtPosition(it).toString() == displayName }
        }
        val spinner = view<AppSpinner>(id)
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == displayName }
        spinner.setSelection(position)
        // Three frames give the selection's callbacks time to run before the next step.
        repeat(3) { idle() }
    }

    /** Whether an error text of the screen on top shows. */
    fun showsError(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** Ends the activity as Android does after finish(). */
    fun closeIfFinishing() {
        // Robolectric does not destroy an activity after finish(), so the controller takes it
        // through pause, stop and destroy.
        if (controller.get().isFinishing) controller.pause().stop().destroy()
    }

    // Steps a user takes, each ending on the screen it leads to.

    /** On the offer overview: next, then create the account for the user's phone with the code sent to it. */
    fun createAccount(countryCode: String, phoneNumber: String, password: String) {
        waitForScreen(OfferOverviewFragment::class)
        click(R.id.btnNext)
        waitForScreen(CreateAccountFragment::class)
        click(R.id.btnSendCode)
        // The code reaches the server only after the send request, so the test waits for it.
        waitFor("the phone code") { server.phoneCode(countryCode, phoneNumber) != null }
        type(R.id.etCode, server.phoneCode(countryCode, phoneNumber))
        type(R.id.etPassword, password)
        type(R.id.etConfirmPassword, password)
        click(R.id.btnCreateAccount)
        // When the push fails the flow does not reach update profile, so the caller checks where
        // it ended.
        if (pushClaimSucceeds) waitForScreen(UpdateProfileFragment::class)
    }

    /** On the offer overview: next, then log in with the password; ends on next. */
    fun login(password: String, next: KClass<out Fragment> = UpdateProfileFragment::class) {
        waitForScreen(OfferOverviewFragment::class)
        click(R.id.btnNext)
        waitForScreen(LoginFragment::class)
        type(R.id.etPassword, password)
        click(R.id.btnLogin)
        waitForScreen(next)
    }

    /** On update profile: fills the parts the screen shows and saves. */
    fun saveProfile(fullName: String, dob: String, email: String? = null, region: String? = null, locality: String? = null,
                    address: String? = null) {
        type(R.id.etFullName, fullName)
        type(R.id.etDOB, dob)
        click(R.id.rbMale)
        email?.let { type(R.id.etEmail, it) }
        // The first region's localities load on their own; they must be in before another region is picked.
        region?.let { waitFor("the first localities") { view<AppSpinner>(R.id.snLocality).count > 0 }; pick(R.id.snRegion, it) }
        locality?.let { pick(R.id.snLocality, it) }
        address?.let { type(R.id.etAddress, it) }
        click(R.id.btnNext)
    }

    /** On verification info: Verify on the email row, which sends the code; ends on the code screen. */
    fun askEmailCode() {
        waitForScreen(VerificationInfoFragment::class)
        waitFor("the email row") { view<VerificationStatusView>(R.id.vsvEmail).isShown }
        view<VerificationStatusView>(R.id.vsvEmail).findViewById<View>(R.id.tvVerify).performClick()
        waitForScreen(VerifyCodeFragment::class)
    }

    /** On the code screen: the code mailed to email, which turns the email row verified. */
    fun enterEmailCode(email: String) {
        type(R.id.pvInputCode, server.emailCode(email))
        waitForScreen(VerificationInfoFragment::class)
        waitFor("the email row verified") { view<VerificationStatusView>(R.id.vsvEmail).isVerified }
    }

    companion object {
        /**
         * The key the stub server is built to accept.
         */
        const val API_KEY = "test-api-key"
    }
}
