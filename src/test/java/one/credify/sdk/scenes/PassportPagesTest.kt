/*
 * Drives the passport and service-instance web pages through HostJobs, which takes a list of
 * commands and returns one printed step per command, read here by index: steps[0] follows the
 * opening command and steps[i] the i-th command after it. Page messages go in as post commands
 * carrying the envelope built by message, and goto commands move the web view to other URLs. Each
 * test then checks the callbacks, header buttons and URLs that those steps print.
 */
package one.credify.sdk.scenes

import one.credify.example.HostJobs
import one.credify.sdk.SharedObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The passport and service-instance pages, run as the example host runs them. */
@RunWith(RobolectricTestRunner::class)
class PassportPagesTest {
    private val jobs = HostJobs()

    @After
    fun stop() = jobs.stop()

    /**
     * Wraps action and payload in the envelope the page posts. The payload is spliced in as raw
     * JSON, so it must be a valid object; "{}" is used when the action needs none.
     */
    private fun message(action: String, payload: String = "{}") =
        """post {"type":"CREDIFY-PASSPORT-APP","action":"$action","payloadType":"Object","payload":$payload}"""

    @Test
    fun passportShowsPushesTheClaimOfTheCreatedUserAndCloses() {
        // The created-user message should lead to a claim push for cid-1, a success answer posted
        // back to the page and the stored entity id, and actionClose then ends the activity.
        val steps = jobs.run("passport", message("createUserCompleted", """{"credifyId":"cid-1","entityId":"eid-1"}"""), message("actionClose"))
        assertTrue(steps[0], steps[0].contains("callback: PassportPageCallback.onShow"))
        assertTrue(steps[0], steps[0].contains("wvWeb (web page): https://sandbox-passport.beta-host.example/login"))
        assertTrue(steps[1], steps[1].contains("callback: PushClaimCallback.onPushClaim credifyId=cid-1 user=local-user-1"))
        assertTrue(steps[1], steps[1].contains("""payload: {"is_success":true}"""))
        assertEquals("eid-1", SharedObject.instance.entityId)
        assertTrue(steps[2], steps[2].contains("callback: PassportPageCallback.onClose\n(PassportActivity closed)"))
    }

    @Test
    fun serviceInstanceUrlCarriesTheMarketIdAndProductTypes() {
        // The command names the user and two product types after the page name.
        val steps = jobs.run("service-instance local-user-1 health-insurance credit-card", message("actionClose"))
        assertTrue(steps[0], steps[0].contains("callback: PageCallback.onShow"))
        // Each product type becomes its own encoded product-types pair, in the order given, after
        // the market id.
        assertTrue(steps[0], steps[0].contains("https://sandbox-passport.beta-host.example/service-instance" +
            "?market-id=provider-shield&product-types%5B%5D=health-insurance&product-types%5B%5D=credit-card"))
        assertTrue(steps[1], steps[1].contains("callback: PageCallback.onClose"))
    }

    @Test
    fun headerButtonsFollowTheUrl() {
        val home = "https://sandbox-passport.beta-host.example"
        // steps[1] is the paths message, which only sets which passport paths show the close
        // button, so it is not checked itself.
        val steps = jobs.run("passport",
            message("sendPathsForShowingCloseButton", """{"passport":["/offers"]}"""),
            "goto $home/profile", "goto $home/offers", "goto $home/pending-offer", "goto https://elsewhere.example/")
        fun buttons(step: String) = listOf("header_back_button", "header_close_button").filter { step.contains(it) }
        assertEquals(listOf("header_close_button"), buttons(steps[0])) // no history: close only
        assertEquals(listOf("header_back_button"), buttons(steps[2]))
        // /offers is in the passport path list sent above, so it shows close instead of back.
        assertEquals(listOf("header_close_button"), buttons(steps[3]))
        assertEquals(listOf("header_back_button"), buttons(steps[4]))
        // Off the passport host, both buttons show.
        assertEquals(listOf("header_back_button", "header_close_button"), buttons(steps[5]))
    }

    @Test
    fun messageFromAForeignOriginIsIgnored() {
        // Messages sent while the web view is on another origin are dropped. Once back returns to
        // the passport page, the same actionClose closes it.
        val steps = jobs.run("passport", "goto https://elsewhere.example/",
            message("createUserCompleted", """{"credifyId":"cid-1"}"""), message("actionClose"), "back", message("actionClose"))
        assertFalse(steps[2], steps[2].contains("callback: PushClaimCallback"))
        assertFalse(steps[3], steps[3].contains("callback: PassportPageCallback.onClose"))
        assertTrue(steps[5], steps[5].contains("callback: PassportPageCallback.onClose"))
    }
}
