/*
 * Runs OfferRepository calls against a MockWebServer to check which stored token each request
 * carries in its Authorization header. It also checks how CredifyErrorInterceptor answers a 401 by
 * fetching and caching a new token before retrying, and when it stops doing so. A last test
 * round-trips values through the SharedPreferences encryption extensions. setUp points
 * NetworkClient at the server and stores three different tokens, so each header shows which one
 * was used. It also clears the interceptor's static counter, which would otherwise carry over
 * between tests.
 */
package one.credify.core.data

import android.content.Context
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import one.credify.core.extensions.getEncryptionString
import one.credify.core.extensions.saveEncryptionString
import one.credify.core.network.restapi.CredifyErrorInterceptor
import one.credify.core.network.restapi.NetworkClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoreNetworkTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SharedPrefs.init(context, "core-network-test")
        server.start()
        NetworkClient.baseUrl = server.url("/").toString()
        CredifyErrorInterceptor.authErrorCount = 0
        SharedPrefs.marketApiKeyAccessToken = "market"
        SharedPrefs.apiKeyAccessToken = "ecosystem"
        SharedPrefs.accessToken = "individual"
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Requests come out in the order the server received them; if none arrives within five
     * seconds, the !! fails the test.
     */
    private fun authorizationOfNextRequest() = server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Authorization")

    @Test
    fun offerListGoesWithTheMarketTokenAndOtherOfferCallsWithTheIndividualOne() {
        // Responses are served in the order they were queued: the offer list's first, then the
        // status update's.
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"offers":[],"credify_id":"c1"}}"""))
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        val repository = OfferRepository()
        repository.getClaimProviderOfferList("local", null, null, null, emptyList()).blockingFirst()
        assertEquals("Bearer market", authorizationOfNextRequest())
        assertEquals(true, repository.updateOfferTransactionStatus("a1", "COMPLETED").blockingGet())
        assertEquals("Bearer individual", authorizationOfNextRequest())
    }

    @Test
    fun unauthorizedCallFetchesANewTokenCachesItAndRetries() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"access_token":"fresh"}}"""))
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        assertEquals(true, OfferRepository().updateOfferTransactionStatus("a1", "COMPLETED").blockingGet())
        // The first try uses the individual token and gets 401; the token request goes with the
        // ecosystem key; the retry carries the new token.
        assertEquals("Bearer individual", authorizationOfNextRequest())
        assertEquals("Bearer ecosystem", authorizationOfNextRequest())
        assertEquals("Bearer fresh", authorizationOfNextRequest())
        // The new token is also written to SharedPrefs for later calls.
        assertEquals("fresh", SharedPrefs.accessToken)
    }

    @Test
    fun afterTheLimitOfRefreshesA401IsPassedOn() {
        // With the counter already at the limit, the interceptor must not refresh, so the single
        // 401 reaches the caller.
        CredifyErrorInterceptor.authErrorCount = CredifyErrorInterceptor.AUTH_ERROR_LIMIT
        server.enqueue(MockResponse().setResponseCode(401))
        val error = OfferRepository().updateOfferTransactionStatus("a1", "COMPLETED").test().await().errors().single()
        assertEquals(401, (error as retrofit2.HttpException).code())
        // Only the original request was made; no token request followed.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun encryptedValuesRoundTripAndAnotherKeysCipherTextGivesNull() {
        val prefs = context.getSharedPreferences("encrypted-test", Context.MODE_PRIVATE)
        prefs.saveEncryptionString(context, "A", "secret value")
        assertEquals("secret value", prefs.getEncryptionString(context, "A"))
        // The ciphertext and its IV are copied under another name; decrypting them under "B" gives
        // null, so a value only decrypts under the name it was saved with.
        prefs.edit().putString("B", prefs.getString("A", null)).putString("B_iv", prefs.getString("A_iv", null)).commit()
        assertNull(prefs.getEncryptionString(context, "B"))
    }
}
