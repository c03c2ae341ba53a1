/*
 * Builds the Retrofit client for the Credify REST API and chooses which bearer token each outgoing
 * request carries. initialize must run first, because it sets the base URL, user agent and device
 * id and clears the three tokens; callers set the token fields afterwards. A header interceptor
 * reads the tokens when each request is sent, so a token changed after a service was created is
 * still used. Path and method checks choose the market token first, then the ecosystem token, and
 * otherwise the individual token.
 */
package one.credify.sdk.network.restapi

import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import one.credify.core.utilities.DeviceHelper
import one.credify.core.utilities.Logger
import one.credify.core.utilities.MoshiAdapters
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NetworkClient {

    private const val AUTHORIZATION = "Authorization"
    private lateinit var mRestUrl: String
    internal lateinit var mUserAgent: String
    internal lateinit var mDeviceId: String
    /**
     * Value is in seconds and is used for the connect, read and write timeouts alike.
     */
    private const val TIME_OUT = 30

    /**
     * Every getCredifyClient call replaces this with a newly built instance.
     */
    private var credifyRetrofit: Retrofit? = null

    /**
     * Read only when a client is built, so a later change to debug mode affects only services
     * created after it.
     */
    private fun getLogLevel() = if (Logger.isDebug()) Level.BODY else Level.NONE

    /**
     * Each call builds a new Retrofit and OkHttp client through getCredifyClient.
     */
    fun getCredifyServices(): CredifyApiServices =
        getCredifyClient().create(CredifyApiServices::class.java)

    var marketApiKeyAccessToken: String = ""

    /**
     * Ecosystem can use this api key to access Credify server
     */
    var ecosystemApiKeyAccessToken: String = ""

    var individualAccessToken: String = ""

    /**
     * Must run before getCredifyClient, which throws UninitializedPropertyAccessException on
     * mRestUrl or mUserAgent otherwise. Calling it again also drops any tokens set earlier.
     */
    fun initialize(restUrl: String, userAgent: String, deviceId: String) {
        mRestUrl = restUrl
        mUserAgent = userAgent
        mDeviceId = deviceId
        ecosystemApiKeyAccessToken = ""
        marketApiKeyAccessToken = ""
        individualAccessToken = ""
    }

    private fun getCredifyClient(): Retrofit {
        val logging = HttpLoggingInterceptor()
        logging.level = getLogLevel()
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor { chain ->
            val path = chain.request().url.toUri().path
            val method = chain.request().method.toLowerCase(Locale.ENGLISH)
            val newRequestBuilder =
                chain.request().newBuilder()

            // add header Authorization
            val hasHeaderAuthorizationToken =
                chain.request().headers.any { it.first == AUTHORIZATION }
            // A request that already has an Authorization header keeps it, and the token fields
            // are ignored for it.
            if (!hasHeaderAuthorizationToken) {
                // Market rules win over ecosystem rules. For example, POST /v1/idpass/users gets
                // the market token, while GET /v1/entity/individual matches neither list and gets
                // the individual token.
                if (isUseMarketApiKeyAccessToken(path, method)) {
                    newRequestBuilder.header(
                        AUTHORIZATION,
                        "Bearer $marketApiKeyAccessToken"
                    )
                } else if (isUseApiKeyAccessToken(path, method)) {
                    newRequestBuilder.header(
                        AUTHORIZATION,
                        "Bearer $ecosystemApiKeyAccessToken"
                    )
                } else {
                    newRequestBuilder.header(
                        AUTHORIZATION,
                        "Bearer $individualAccessToken"
                    )
                }
            }

            // add header Accept-Language
            newRequestBuilder.header(
                "Accept-Language",
                DeviceHelper.acceptLanguageRequestHeader
            )

            // add header User-Agent
            newRequestBuilder.header("User-Agent", mUserAgent)
            // header() replaces any earlier value, so Accept-Language, User-Agent and this device
            // id header override whatever the request already carried.
            newRequestBuilder.header(
                "x-fapi-customer-identifier",
                mDeviceId
            )
            chain.proceed(newRequestBuilder.build())
        }
        // Application interceptors run in the order they are added: headers, then the error
        // interceptor, then logging, so the log shows the final headers.
        okHttpClientBuilder.addInterceptor(CredifyErrorInterceptor())
        okHttpClientBuilder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        okHttpClientBuilder.addInterceptor(logging)
        // Calls from the services are subscribed on the RxJava io scheduler, and bodies are parsed
        // with the shared Moshi instance.
        credifyRetrofit =
            Retrofit.Builder().baseUrl(mRestUrl)
                .addConverterFactory(MoshiConverterFactory.create(MoshiAdapters.moshi))
                .client(okHttpClientBuilder.build())
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                ).build()
        return credifyRetrofit!!
    }

    /**
     * The use case is used api key access token
     */
    internal fun isUseApiKeyAccessToken(path: String, method: String): Boolean {
        // Lowercasing here lets callers pass the method in any case, such as "POST".
        val methodLowerCase = method.toLowerCase(Locale.ENGLISH)
        // The access-token and recovery rules match by prefix for any method, so GET
        // /v1/recovery/abc qualifies. The individual entity rules need an exact path and POST.
        return (path.startsWith("/v1/entity/access-token")
                || path.startsWith("/v1/recovery")
                || (path == "/v1/entity/individual" && methodLowerCase == "post")
                || (path == "/v1/entity/individual/with-idp" && methodLowerCase == "post"))
    }

    /**
     * Only exact path and method pairs match, so a trailing slash or an extra segment fails.
     */
    internal fun isUseMarketApiKeyAccessToken(path: String, method: String): Boolean {
        val methodLowerCase = method.toLowerCase(Locale.ENGLISH)
        return (path == "/v1/claim-providers/offers" && methodLowerCase == "post")
                || (path == "/v1/idpass/users" && methodLowerCase == "post")
                || (path == "/v1/referrals/market" && methodLowerCase == "get")
                || (path == "/v1/integration/bnpl-consumers/completed-bnpl-providers" && methodLowerCase == "get")
    }
}
