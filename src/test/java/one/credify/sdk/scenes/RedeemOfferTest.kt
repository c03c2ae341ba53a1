/*
 * Runs whole offer redemptions through OfferFlowDriver against a CredifyApiServer that is given
 * the same API key the driver builds the SDK with. Each test shows an offer and walks the user's
 * steps screen by screen. It then checks both what the server recorded and which RedemptionResult
 * reached the host's onClose.
 */
package one.credify.sdk.scenes

import android.widget.TextView
import one.credify.sdk.R
import one.credify.sdk.scenes.account.create.CreateAccountFragment
import one.credify.sdk.scenes.account.updateProfile.UpdateProfileFragment
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.scenes.offer.detail.OfferDetailFragment
import one.credify.sdk.scenes.offer.redeemCancel.RedeemOfferCancelFragment
import one.credify.sdk.scenes.offer.redeemPending.RedeemOfferPendingFragment
import one.credify.sdk.scenes.offer.redeemSuccess.RedeemOfferSuccessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.api.CredifyApiServer

@RunWith(RobolectricTestRunner::class)
class RedeemOfferTest {
    /**
     * Each test gets a fresh server and driver; stop ends the activity, stops the server and
     * clears the API URL property.
     */
    private val flow = OfferFlowDriver(CredifyApiServer(setOf(OfferFlowDriver.API_KEY)).start(0))

    @After
    fun stop() = flow.stop()

    @Test
    fun newUserRedeemsToTheSuccessScreenAndCloseReportsCompleted() {
        flow.showOffer("health-care-basic", "user-s3", "0944444444")
        flow.createAccount("84", "0944444444", "Passw0rd!")
        flow.saveProfile("An Tran", "01/02/1990", "an3@example.test", "Da Nang", "Son Tra", "2 Bach Dang")
        flow.askEmailCode()
        flow.enterEmailCode("an3@example.test")
        // From verification info this button leads to the offer detail; the second click, on the
        // detail screen, is the one that redeems.
        flow.click(R.id.btnRedeemOffer)
        flow.waitForScreen(OfferDetailFragment::class)

        flow.click(R.id.btnRedeemOffer)

        flow.waitForScreen(RedeemOfferSuccessFragment::class)
        // Back only marks the activity finishing; closeIfFinishing then ends it, and closes is
        // read only after that.
        flow.controller.get().onBackPressed()
        flow.closeIfFinishing()
        assertEquals(listOf(RedemptionResult.COMPLETED), flow.closes)
    }

    @Test
    fun aFailedClaimPushIsRetriedForTheAccountAlreadyCreated() {
        // With the host answering the claim push with failure, createAccount returns after the
        // create click instead of waiting for the profile screen.
        flow.pushClaimSucceeds = false
        flow.showOffer("health-care-basic", "user-s3c", "0966666666")
        flow.createAccount("84", "0966666666", "Passw0rd!")
        flow.waitFor("the claim push") { flow.claimPushes.size == 1 }
        // One more frame, so that any navigation following the failed push has run before the
        // screen is checked.
        flow.idle()
        assertTrue(flow.top is CreateAccountFragment)

        flow.pushClaimSucceeds = true
        // Tapping create again must push claims for the account made the first time, so both
        // pushes carry the same credifyId.
        flow.click(R.id.btnCreateAccount)

        flow.waitForScreen(UpdateProfileFragment::class)
        assertEquals(flow.claimPushes[0], flow.claimPushes[1])
    }

    @Test
    fun pendingRedemptionIsCancelledAtTheStandInAndTheCloseButtonReportsCanceled() {
        val id = flow.server.addAccount("user-s3b", "0955555555", "84", "Passw0rd!")
        flow.showOffer("cash-loan-small", "user-s3b", "0955555555")
        flow.login("Passw0rd!")
        // This offer's profile form gets only name and birth date, and saving it leads straight to
        // the offer detail.
        flow.saveProfile("An Tran", "01/02/1990")
        flow.waitForScreen(OfferDetailFragment::class)
        flow.click(R.id.btnRedeemOffer)
        flow.waitForScreen(RedeemOfferPendingFragment::class)
        // Exactly one entry, PENDING, is listed for the account after the redeem click.
        assertEquals(listOf("PENDING"), flow.server.redemptionStatuses(id))
        val message3 = flow.top!!.getString(R.string.credify_sdk_offer_redeem_pending_message_3)
        assertEquals(message3, flow.view<TextView>(R.id.tvMessage3).text.toString())
        // Demo Market is the market name the driver passes to showOffer.
        assertTrue(flow.view<TextView>(R.id.tvMessage2).text.startsWith("Demo Market keeps your profile"))

        flow.click(R.id.btnCancelTransaction)

        flow.waitForScreen(RedeemOfferCancelFragment::class)
        // Cancelling leaves a single entry, now FAILED, rather than adding a second one.
        assertEquals(listOf("FAILED"), flow.server.redemptionStatuses(id))
        // The header close button, not the back key, is what reports CANCELED here.
        flow.click(R.id.header_close_button)
        flow.closeIfFinishing()
        assertEquals(listOf(RedemptionResult.CANCELED), flow.closes)
    }
}
