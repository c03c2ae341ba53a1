/*
 * Builds CredifySDK against a CredifyApiServer on a free port, whose URL reaches the SDK through
 * the CredifyAPI.API_URL_PROPERTY system property, set before each test and cleared after. The
 * tests cover the singleton that build() registers, the offer list and the credifyId it caches in
 * SharedObject, and an unknown API key's error reaching OfferListCallback.onError on the main
 * looper.
 */
package one.credify.sdk

import android.os.Looper
import one.credify.sdk.core.CredifyAPI
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.request.GetOfferListParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.api.CredifyApiServer

@RunWith(RobolectricTestRunner::class)
class CredifySDKTest {
    /**
     * Each test instance starts its own server, which accepts only API_KEY.
     */
    private val server = CredifyApiServer(setOf(API_KEY)).start(0)

    @Before
    fun pointAtStandIn() {
        System.setProperty(CredifyAPI.API_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(CredifyAPI.API_URL_PROPERTY)
    }

    private fun build(apiKey: String = API_KEY) = CredifySDK.Builder()
        .withContext(RuntimeEnvironment.getApplication())
        .withApiKey(apiKey)
        .withEnvironment(Environment.SANDBOX)
        .withVersion("test/1.0")
        .build()

    private fun params(localId: String) = GetOfferListParam(null, null, localId, null, emptyList())

    @Test
    fun buildRegistersTheSdkAndRefusesAnEmptyApiKey() {
        // The singleton field is cleared through reflection, so the test starts with no SDK
        // registered, whatever earlier tests built.
        SharedObject::class.java.getDeclaredField("mSdk").apply { isAccessible = true }.set(SharedObject.instance, null)
        assertThrows(IllegalAccessException::class.java) { CredifySDK.instance }
        assertThrows(IllegalArgumentException::class.java) { build(apiKey = "") }
        // A build refused for an empty key must not register anything.
        assertThrows(IllegalAccessException::class.java) { CredifySDK.instance }
        val sdk = build()
        assertSame(sdk, CredifySDK.instance)
    }

    @Test
    fun offerListComesBackWithTheUsersCredifyIdCached() {
        val credifyId = server.addEntity("user-7", "0987654321", "84")
        val list = build().offerApi.getOfferList(params("user-7")).blockingFirst()
        assertEquals(credifyId, list.credifyId)
        assertEquals(credifyId, SharedObject.instance.credifyId)
        // The server's offers come back in this order.
        assertEquals(listOf("health-care-basic", "cash-loan-small", "car-cover-referral", "card-vip-referral", "loan-ocb-referral", "cash-loan-ekyc"), list.offerList.map { it.offerCode })
    }

    @Test
    fun refusedApiKeyGivesTheErrorToTheCallback() {
        var error: CredifyError? = null
        // The callback form runs the request off the test thread and delivers through the main
        // looper, so the loop below idles that looper until the error arrives or ten seconds pass.
        build(apiKey = "unknown-key").offerApi.getOfferList(params("user-7"), object : OfferListCallback {
            override fun onSuccess(model: OfferList) = throw AssertionError("no offers expected")
            override fun onError(throwable: CredifyError) {
                error = throwable
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(error)
        // The error's cause must carry the server's 401.
        assertTrue(error!!.throwable.toString(), error!!.throwable.toString().contains("401"))
    }

    companion object {
        const val API_KEY = "test-api-key"
    }
}
