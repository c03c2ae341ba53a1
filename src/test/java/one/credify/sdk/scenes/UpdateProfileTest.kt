/*
 * Checks the update-profile screen through OfferFlowDriver. The tests cover three cases: a saved
 * profile reaches the server in the server's formats, invalid fields keep the form and send
 * nothing, and an account that already holds a profile skips the form on its next login.
 */
package one.credify.sdk.scenes

import one.credify.sdk.R
import one.credify.sdk.scenes.account.updateProfile.UpdateProfileFragment
import one.credify.sdk.scenes.account.verificationInfo.VerificationInfoFragment
import one.credify.sdk.scenes.offer.detail.OfferDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.view.View
import android.widget.TextView
import stub.api.CredifyApiServer

@RunWith(RobolectricTestRunner::class)
class UpdateProfileTest {
    private val flow = OfferFlowDriver(CredifyApiServer(setOf(OfferFlowDriver.API_KEY)).start(0))

    @After
    fun stop() = flow.stop()

    @Test
    fun savedProfileReachesTheStandInAndTheOfferDetailFollows() {
        val id = flow.server.addAccount("user-s7", "0911111111", "84", PASSWORD)
        flow.showOffer("cash-loan-small", "user-s7", "0911111111")
        flow.login(PASSWORD)

        flow.saveProfile("An Tran", "01/02/1990")

        flow.waitForScreen(OfferDetailFragment::class)
        val profile = flow.server.profileOf(id)!!
        // The name object may be stored under either key, and both are accepted.
        val name = profile.getAsJsonObject(if (profile.has("name")) "name" else "local_name")
        assertEquals("An Tran", name.get("full_name").asString)
        // The form takes day/month/year, so 01/02/1990 is stored as 1990-02-01.
        assertEquals("1990-02-01", profile.getAsJsonObject("dob").get("date").asString)
        // saveProfile always taps rbMale.
        assertEquals("male", profile.getAsJsonObject("gender").get("value").asString)
        assertEquals("An", flow.server.claimsOf(id)["profile"]!!["given_name"])
    }

    @Test
    fun fieldErrorsKeepTheFormUntilEachFieldIsValid() {
        val id = flow.server.addAccount("user-s7b", "0922222222", "84", PASSWORD)
        flow.showOffer("cash-loan-small", "user-s7b", "0922222222")
        flow.login(PASSWORD)

        // Next on the empty form shows all three field errors at once.
        flow.click(R.id.btnNext)
        assertTrue(flow.showsError(R.id.tvFullNameError))
        assertEquals("Full name is invalid", flow.view<TextView>(R.id.tvFullNameError).text.toString())
        assertTrue(flow.showsError(R.id.tvDOBError))
        assertTrue(flow.showsError(R.id.tvGenderError))

        flow.type(R.id.etFullName, "Anna")
        // A one-word name and 31 February each stay invalid, while picking a gender clears its
        // error.
        flow.type(R.id.etDOB, "31/02/1990")
        flow.click(R.id.rbFemale)
        flow.click(R.id.btnNext)
        assertEquals("Please put a space between your first and last name",
            flow.view<TextView>(R.id.tvFullNameError).text.toString())
        assertTrue(flow.showsError(R.id.tvDOBError))
        assertFalse(flow.showsError(R.id.tvGenderError))
        flow.idle()
        assertTrue(flow.top is UpdateProfileFragment)
        // The profile exists on the server but has no dob, so nothing from the form was saved.
        assertNull(flow.server.profileOf(id)!!.get("dob"))
    }

    @Test
    fun accountHoldingTheProfileLogsInToTheOfferDetailWithItsValues() {
        flow.server.addAccount("user-s7c", "0933333333", "84", PASSWORD)
        flow.showOffer("health-care-basic", "user-s7c", "0933333333")
        flow.login(PASSWORD)
        flow.saveProfile("An Tran", "01/02/1990", "an7@example.test", "Da Nang", "Son Tra", "2 Bach Dang")
        flow.waitForScreen(VerificationInfoFragment::class)
        // Ends only the activity; flow.stop would also stop the server, which the second showOffer
        // still needs.
        flow.controller.pause().stop().destroy()

        flow.showOffer("health-care-basic", "user-s7c", "0933333333")
        // With the profile already held, login lands on the offer detail instead of the form.
        flow.login(PASSWORD, OfferDetailFragment::class)

        val shown = ArrayList<View>()
        // The saved email appears exactly once among the listed scopes.
        flow.view<View>(R.id.lnScopeList).findViewsWithText(shown, "an7@example.test", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        assertTrue(flow.server.events().any { it.get("event_type").asString == "END_LOGIN_DIGITAL_PASSPORT" })
    }

    companion object {
        const val PASSWORD = "Passw0rd!"
    }
}
