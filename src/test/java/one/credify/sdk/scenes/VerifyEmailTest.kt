/*
 * Verifies an email through the code screen. After a profile with an email is saved, a wrong code
 * is typed and refused. The code the server mailed is then typed, and the server's email claim
 * turns verified.
 */
package one.credify.sdk.scenes

import com.chaos.view.PinView
import one.credify.sdk.R
import one.credify.sdk.scenes.account.verificationInfo.VerificationInfoFragment
import one.credify.sdk.scenes.account.verificationInfo.view.VerificationStatusView
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.api.CredifyApiServer

@RunWith(RobolectricTestRunner::class)
class VerifyEmailTest {
    private val flow = OfferFlowDriver(CredifyApiServer(setOf(OfferFlowDriver.API_KEY)).start(0))

    @After
    fun stop() = flow.stop()

    @Test
    fun emailVerifiedByItsCodeTurnsItsRowVerifiedAfterAWrongCodeIsRefused() {
        val id = flow.server.addAccount("user-s6", "0933333333", "84", "Passw0rd!")
        flow.showOffer("health-care-basic", "user-s6", "0933333333")
        flow.login("Passw0rd!")
        flow.saveProfile("An Tran", "01/02/1990", "an@example.test", "Ha Noi", "Cau Giay", "1 Tran Duy Hung")
        flow.waitForScreen(VerificationInfoFragment::class)
        assertFalse(flow.view<VerificationStatusView>(R.id.vsvEmail).isVerified)

        flow.askEmailCode()
        val code = flow.server.emailCode("an@example.test")!!
        // Picks a six-digit code that is sure to differ from the mailed one.
        val wrong = if (code == "000000") "111111" else "000000"
        flow.type(R.id.pvInputCode, wrong)
        // The PinView empties once the wrong code has been answered, and the code screen stays on
        // top.
        flow.waitFor("the wrong code's answer") { flow.view<PinView>(R.id.pvInputCode).text.isNullOrEmpty() }
        assertTrue(flow.top is VerifyCodeFragment)

        flow.enterEmailCode("an@example.test")
        assertEquals(true, flow.server.claimsOf(id)["email"]!!["email_verified"])
    }
}
