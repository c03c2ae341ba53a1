package one.credify.example

import one.credify.sdk.CredifySDK
import one.credify.sdk.core.CredifyAPI
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.request.GetOfferListParam
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.api.CredifyApiServer
import kotlin.system.exitProcess

/**
 * The example host app. It starts the REST API stand-in on a loopback port, points the SDK at it
 * (CredifyAPI.API_URL_PROPERTY) and runs one job, named with its input in the system property
 * host.args, inside Robolectric, which plays the Android host:
 *   init                      builds the SDK (S1)
 *   offers [localId] [phone]  asks for the user's offer list (S2)
 */
object ExampleHost {
    const val API_KEY = "example-api-key"

    @JvmStatic
    fun main(args: Array<String>) {
        val server = CredifyApiServer(setOf(API_KEY)).start(0)
        System.setProperty(CredifyAPI.API_URL_PROPERTY, server.baseUrl())
        val result = try {
            JUnitCore().run(HostJob::class.java)
        } finally {
            server.stop()
        }
        result.failures.forEach { println("FAILED: ${it.exception}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class HostJob {
    private val args = System.getProperty("host.args", "init").trim().split(Regex("\\s+"))

    private fun buildSdk(): CredifySDK = CredifySDK.Builder()
        .withContext(RuntimeEnvironment.getApplication())
        .withApiKey(ExampleHost.API_KEY)
        .withEnvironment(Environment.SANDBOX)
        .withVersion("example-host/1.0")
        .build()

    @Test
    fun run() {
        val sdk = buildSdk()
        println("SDK built and registered: ${CredifySDK.instance === sdk}")
        when (args[0]) {
            "init" -> {
                sdk.setLanguage("vi")
                sdk.clearCache()
                println("language set to vi, cache cleared")
            }
            "offers" -> {
                val list = sdk.offerApi.getOfferList(
                    GetOfferListParam(args.getOrNull(2), "84", args.getOrElse(1) { "local-user-1" }, null, emptyList())
                ).blockingFirst()
                println("credify id: '${list.credifyId}'")
                list.offerList.forEach {
                    println("offer ${it.offerCode}: ${it.campaign.name} by ${it.provider.name}")
                }
            }
            else -> throw IllegalArgumentException("unknown job ${args[0]}: init | offers")
        }
    }
}
