package one.credify.core.network.restapi

import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import one.credify.core.data.SharedPrefs
import one.credify.core.utilities.Logger
import one.credify.core.utilities.MoshiAdapters
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The services of the Credify REST API and of the outside services the core calls. Every request
 * gets the Authorization, Accept-Language and User-Agent headers; the token is chosen by path from
 * the ones cached in SharedPrefs, and a request that carries its own Authorization keeps it.
 */
object NetworkClient {
    private const val AUTHORIZATION = "Authorization"
    /**
     * Connect, read and write each get 30 seconds. Read and write time out per transfer, so a
     * whole call can take longer than that.
     */
    private const val TIME_OUT = 30L

    /** The REST API's base URL; set before the first service is used (CredifyAPI's build does). */
    var baseUrl: String = ""
        set(value) {
            field = value
            // Services built on the old URL are dropped, so the next getter call builds one on the
            // new URL.
            services.clear()
        }

    /** Onfido's API, whose path ("v3/sdk_token") is relative. */
    var onfidoUrl: String = "https://api.onfido.com/"

    /**
     * One instance per service interface, built on first use by service().
     */
    private val services = HashMap<Class<*>, Any>()

    /**
     * A getter, so each access goes through service() and picks up a rebuild after baseUrl
     * changes.
     */
    val credifyApiService: CredifyApiServices get() = service(CredifyApiServices::class.java, baseUrl)

    /** Calls full URLs given by each provider (@Url). */
    val providerApiService: ProviderRestApiServices get() = service(ProviderRestApiServices::class.java, baseUrl)

    val analyticApiService: AnalyticRestApiServices get() = service(AnalyticRestApiServices::class.java, baseUrl)

    /**
     * Built on onfidoUrl, not baseUrl.
     */
    val onfidoApiService: OnfidoApiServices get() = service(OnfidoApiServices::class.java, onfidoUrl)

    /**
     * Synchronized so two threads asking at once cannot build the same service twice.
     */
    @Synchronized
    private fun <T> service(type: Class<T>, url: String): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(type) { retrofit(url).create(type) as Any } as T
    }

    private fun retrofit(url: String): Retrofit {
        // Each service gets its own OkHttpClient and Retrofit instance.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder()
                if (request.header(AUTHORIZATION) == null) {
                    builder.header(AUTHORIZATION, "Bearer ${tokenFor(request.url.encodedPath, request.method) ?: ""}")
                }
                builder.header("Accept-Language", SharedPrefs.locale)
                builder.header("User-Agent", SharedPrefs.userAgent)
                // Interceptors run in the order they are added, so the error and logging
                // interceptors see these headers.
                chain.proceed(builder.build())
            }
            .addInterceptor(CredifyErrorInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BODY logs headers and bodies in full, tokens included. NONE logs nothing.
                level = if (Logger.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
        // createWithScheduler(io) makes each call subscribe on the IO scheduler, so callers need
        // no subscribeOn.
        return Retrofit.Builder().baseUrl(url)
            .addConverterFactory(MoshiConverterFactory.create(MoshiAdapters.moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client)
            .build()
    }

    /**
     * The market token for the market's own calls, the API-key token for getting an individual
     * token, recovery and creating an individual, else the individual's token.
     */
    internal fun tokenFor(path: String, method: String): String? {
        // Lowercased with Locale.ENGLISH, so the match does not depend on the device locale.
        val post = method.lowercase(Locale.ENGLISH) == "post"
        val get = method.lowercase(Locale.ENGLISH) == "get"
        // The exact market paths are checked first. For example, POST /v1/claim-providers/offers
        // gets the market token, while GET on the same path gets the individual's.
        return when {
            (path == "/v1/claim-providers/offers" && post) || (path == "/v1/idpass/users" && post)
                    || (path == "/v1/referrals/market" && get) -> SharedPrefs.marketApiKeyAccessToken
            // startsWith matches every path under these prefixes for any method, e.g.
            // /v1/recovery/email.
            path.startsWith("/v1/entity/access-token") || path.startsWith("/v1/recovery")
                    || (path == "/v1/entity/individual" && post)
                    || (path == "/v1/entity/individual/with-idp" && post) -> SharedPrefs.apiKeyAccessToken
            else -> SharedPrefs.accessToken
        }
    }
}
