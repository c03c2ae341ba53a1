/*
 * Walks an existing user through OfferFlowDriver from an offer to the verification screen, then
 * opens the identity check from the identity row and the document sheet. The test hands
 * VNPTKYCActivity the result the identity check would return. Each Intent is taken from the shadow
 * of the activity that started it: kycStart from the offer activity, check from VNPTKYCActivity.
 * finishCheck delivers the check's result, waits for VNPTKYCActivity to finish and passes its
 * result back to the offer activity. The tests therefore see both what VNPTKYCActivity returns and
 * what the offer screens do with it.
 */
package one.credify.sdk.scenes

import android.app.Activity
import android.content.Intent
import android.view.View
import one.credify.sdk.R
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.scenes.account.verificationInfo.VerificationInfoFragment
import one.credify.sdk.scenes.account.verificationInfo.view.VerificationStatusView
import one.credify.sdk.scenes.ekyc.vnpt.VNPTKYCActivity
import one.credify.sdk.scenes.offer.detail.OfferDetailFragment
import one.credify.sdk.scenes.offer.redeemSuccess.RedeemOfferSuccessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import stub.api.CredifyApiServer

/**
 * The verification screen's identity row -> document sheet -> VNPTKYCActivity, which starts the
 * identity check (VnptIdentityActivity, whose own screens are the identity-check jobs' tests; here
 * its result is handed back as it returns it) and uploads what the check read.
 */
@RunWith(RobolectricTestRunner::class)
class KycFromOfferTest {
    /**
     * The offer flow runs against its own server on a free port that accepts one API key.
     */
    private val flow = OfferFlowDriver(CredifyApiServer(setOf(OfferFlowDriver.API_KEY)).start(0))
    private lateinit var kycStart: ShadowActivity.IntentForResult
    private lateinit var kyc: ActivityController<VNPTKYCActivity>
    private lateinit var check: ShadowActivity.IntentForResult

    @After
    fun stop() = flow.stop()

    /** An existing user on the verification screen taps Verify on the identity row, then "Identity card". */
    private fun startCheck(localId: String, phoneNumber: String): String {
        // The account is created with the password used by login() below; the returned id is what
        // the server records redemptions under.
        val id = flow.server.addAccount(localId, phoneNumber, "84", "Passw0rd!")
        flow.showOffer("cash-loan-ekyc", localId, phoneNumber)
        flow.login("Passw0rd!")
        flow.saveProfile("An Tran", "01/02/1990")
        flow.waitForScreen(VerificationInfoFragment::class)
        flow.waitFor("the identity row") { flow.view<VerificationStatusView>(R.id.vsvKYC).isShown }
        openCheck()
        return id
    }

    private fun openCheck() {
        flow.view<VerificationStatusView>(R.id.vsvKYC).findViewById<View>(R.id.tvVerify).performClick()
        flow.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnIdentityCard).performClick()
        flow.idle()
        // Started Intents are taken in order and skipped until VNPTKYCActivity's; if the queue
        // runs out first, first() throws NoSuchElementException.
        kycStart = generateSequence { shadowOf(flow.controller.get()).nextStartedActivityForResult }
            .first { it.intent.component?.className == VNPTKYCActivity::class.java.name }
        // setup() runs VNPTKYCActivity's onCreate, which starts the identity check whose Intent is
        // taken next.
        kyc = Robolectric.buildActivity(VNPTKYCActivity::class.java, kycStart.intent).setup()
        check = shadowOf(kyc.get()).nextStartedActivityForResult
    }

    /** The identity check ends; VNPTKYCActivity's result goes back to the offer screens. */
    private fun finishCheck(resultCode: Int, data: Intent?) {
        // The check's result reaches VNPTKYCActivity's onActivityResult, which uploads it or hands
        // back the cancellation.
        shadowOf(kyc.get()).receiveResult(check.intent, resultCode, data)
        flow.waitFor("the identity check's end") { kyc.get().isFinishing }
        shadowOf(flow.controller.get()).receiveResult(kycStart.intent, shadowOf(kyc.get()).resultCode, shadowOf(kyc.get()).resultIntent)
        // The finished activity is taken through its lifecycle so that openCheck can build a new
        // one.
        kyc.pause().stop().destroy()
    }

    /**
     * Three successful check answers, each with its own logID.
     */
    private fun completedCheck() = Intent()
        .putExtra("INFO_RESULT", """{"message":"IDG-00000000","object":{"id":"123456789","name":"TRAN AN"},"logID":"log-info"}""")
        .putExtra("COMPARE_RESULT", """{"message":"IDG-00000000","object":{"msg":"MATCH","prob":97.5},"logID":"log-compare"}""")
        .putExtra("LIVENESS_RESULT", """{"message":"IDG-00000000","object":{"liveness":"success"},"logID":"log-liveness"}""")

    @Test
    fun completedCheckIsUploadedTurnsTheRowVerifiedAndGoesWithTheRedemption() {
        val id = startCheck("user-s8", "0966666666")
        // The offer activity starts VNPTKYCActivity with request code 10002.
        assertEquals(10002, kycStart.requestCode)
        // The identity check is pointed at the offer server's v1/vnpt path.
        assertEquals(flow.server.baseUrl() + "v1/vnpt", check.intent.getStringExtra("CHANGE_BASE_URL"))

        finishCheck(Activity.RESULT_OK, completedCheck())

        flow.waitFor("the identity row verified") { flow.view<VerificationStatusView>(R.id.vsvKYC).isVerified }
        // The first click leaves the verification screen for the offer detail; the second one
        // redeems.
        flow.click(R.id.btnRedeemOffer)
        flow.waitForScreen(OfferDetailFragment::class)
        flow.click(R.id.btnRedeemOffer)
        // The offer's redemption is refused without the identity-check result.
        flow.waitForScreen(RedeemOfferSuccessFragment::class)
        // The server records exactly one COMPLETED status for this user.
        assertEquals(listOf("COMPLETED"), flow.server.redemptionStatuses(id))
        flow.controller.get().onBackPressed()
        flow.closeIfFinishing()
        // Going back after the success screen closes the flow with COMPLETED as its only result.
        assertEquals(listOf(RedemptionResult.COMPLETED), flow.closes)
    }

    @Test
    fun leftCheckReturnsNoResultAndAFailedUploadReturnsItsError() {
        startCheck("user-s8b", "0977777777")
        // A cancelled check passes RESULT_CANCELED through without data and leaves the row
        // unverified.
        finishCheck(Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kyc.get()).resultCode)
        assertNull(shadowOf(kyc.get()).resultIntent)
        assertFalse(flow.view<VerificationStatusView>(R.id.vsvKYC).isVerified)

        // Again, with the server out of reach when the check's result is to be uploaded.
        openCheck()
        // The server stops only after the check has been opened, so only the upload of its result
        // fails.
        flow.server.stop()
        finishCheck(Activity.RESULT_OK, completedCheck())
        val result = shadowOf(kyc.get()).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(kyc.get()).resultCode)
        // A failed upload still returns RESULT_OK, but with a CredifyError and no KYCStatus.
        assertTrue(result.getSerializableExtra(VNPTKYCActivity.ERROR_RESULT) is CredifyError)
        assertNull(result.getSerializableExtra(VNPTKYCActivity.KYC_RESULT) as? KYCStatus)
        assertFalse(flow.view<VerificationStatusView>(R.id.vsvKYC).isVerified)
        // The user leaves the offer pages, which ends their session.
        flow.controller.get().onBackPressed()
        flow.closeIfFinishing()
    }
}
