/*
 * Checks the referral offer and the referral result. Three tests run them through HostJobs, whose
 * steps are read by index, one per command. The last test builds the SDK itself and starts
 * referrals through referralUseCase. It marks some of them completed on the server and some cached
 * locally, then calls showReferralResult directly and records the callback events it gets.
 */
package one.credify.sdk.scenes

import android.os.Looper
import android.widget.TextView
import one.credify.example.Console
import one.credify.example.ExampleHost
import one.credify.example.HostJobs
import one.credify.sdk.CredifySDK
import one.credify.sdk.R
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.UserPhoneNumber
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.StartReferralParam
import one.credify.sdk.utils.StringUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The referral offer and the referral result, run as the example host runs them. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    private val jobs = HostJobs()

    @After
    fun stop() = jobs.stop()

    @Test
    fun referralOfferHandsItsDeepLinkToOnOpenUrl() {
        val steps = jobs.run("referral-offer", "click btnStartReferral")
        assertTrue(steps[0], steps[0].contains("== OfferActivity > VIBOfferDetailWithoutOIDCFragment"))
        // The referral link, whose id is made of hex digits and dashes, goes to onOpenUrl, and the
        // activity closes in the same step.
        assertTrue(steps[1], Regex("callback: OfferPageCallback.onOpenUrl http://127.0.0.1/vip/referrals/[-0-9a-f]+\n").containsMatchIn(steps[1]))
        assertTrue(steps[1], steps[1].contains("(OfferActivity closed)"))
    }

    @Test
    fun offerOfAnotherProviderStartsWithTheOverview() {
        // Naming the user and another provider's offer makes the same command open the overview
        // instead of the referral detail.
        val steps = jobs.run("referral-offer local-user-1 health-care-basic")
        assertTrue(steps[0], steps[0].contains("== OfferActivity > OfferOverviewFragment"))
    }

    @Test
    fun referralResultPagesThroughTheCompletedReferrals() {
        // steps[1] to steps[4] follow the two start clicks, next and close. By the second start
        // click, the result dialog shows the first of its two referrals.
        val steps = jobs.run("referral-result", "click btnStartReferral", "click btnStartReferral", "click btnNext", "click ivClose")
        assertTrue(steps[2], steps[2].contains("callback: OnShowReferralResultCallback.onShow"))
        assertTrue(steps[2], steps[2].contains("tvOfferDescription: \"VIP credit card\"\n  tvBenefitInfo: \"Gold\""))
        assertTrue(steps[2], steps[2].contains("tvPageNumber: \"1/2\""))
        assertTrue(steps[3], steps[3].contains("tvOfferDescription: \"OCB personal loan\""))
        // On the last page, next is disabled.
        assertTrue(steps[3], steps[3].contains("tvPageNumber: \"2/2\"\n  btnNext (button, disabled)"))
        assertTrue(steps[4], steps[4].contains("callback: OnShowReferralResultCallback.onClose"))
    }

    @Test
    fun onlyCompletedAndCachedReferralsAreShown() {
        val sdk = CredifySDK.Builder().withContext(RuntimeEnvironment.getApplication()).withApiKey(ExampleHost.API_KEY)
            .withEnvironment(Environment.SANDBOX).withVersion("test/1.0").build()
        val user = UserProfile("user-9", null, UserPhoneNumber("0911222333", "84"), null, null, null)
        // Makes one referral for user-9. The id the server completes is the part of the returned
        // link after its last slash, and cached adds the status string built for this user and
        // offer code.
        fun start(offerCode: String, completed: Boolean, cached: Boolean) {
            val link = sdk.referralUseCase.startReferral(
                StartReferralParam(null, "org", user.phone.phoneNumber, "84", offerCode, "client", user.id, null)
            ).blockingGet()
            if (completed) jobs.server.completeReferral(link.substringAfterLast("/"))
            if (cached) sdk.referralUseCase.addReferralStatus(StringUtil.buildReferralStatusForCaching(user.id, offerCode))
        }
        val events = ArrayList<String>()
        val callback = object : CredifySDK.OnShowReferralResultCallback {
            override fun onShow() { events += "show" }
            override fun onClose() { events += "close" }
            override fun onError(ex: Exception) { events += "error $ex" }
        }
        val host = Robolectric.buildActivity(Console.HostActivity::class.java).setup().get()
        // Shows the result and pumps the main looper until the first event arrives or 10 s pass,
        // so each call must start with events empty.
        fun showResult() {
            sdk.referralApi.showReferralResult(host, user, "Demo Market", callback)
            val deadline = System.currentTimeMillis() + 10_000
            while (events.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        start("car-cover-referral", completed = false, cached = true)
        // Neither referral so far is both completed and cached, so none qualifies.
        start("loan-ocb-referral", completed = true, cached = false)
        showResult()
        assertEquals(listOf("close"), events) // nothing to show: no dialog

        // Cleared so that the wait in showResult does not end at once on the earlier close.
        events.clear()
        start("card-vip-referral", completed = true, cached = true)
        showResult()
        assertEquals(listOf("show"), events)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("VIP credit card", dialog.findViewById<TextView>(R.id.tvOfferDescription).text.toString())
        // Only the VIP card referral qualifies, so the dialog has a single page and hides its page
        // number.
        assertTrue(dialog.findViewById<TextView>(R.id.tvPageNumber).visibility != android.view.View.VISIBLE) // one referral
    }
}
