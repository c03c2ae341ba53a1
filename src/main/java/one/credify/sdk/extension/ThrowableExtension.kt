/*
 * Throwable extensions that pull details out of Retrofit HTTP failures. The error body is parsed
 * with a Moshi adapter into an ErrorDetailEntity, which credifyError then wraps together with the
 * original throwable. Throwables that are not HttpException yield null details.
 */
package one.credify.sdk.extension

import one.credify.sdk.core.model.CredifyError
import one.credify.sdk.core.reponseModel.ErrorDetailEntity
import one.credify.sdk.core.util.Logger
import one.credify.sdk.core.util.MoshiAdapters

import retrofit2.HttpException

val Throwable.getNewErrorResponse: ErrorDetailEntity?
    get() {
        val httpException = (this as? HttpException)
        // Reading the error body consumes it, so a second call on the same throwable may not find
        // the body again.
        val responseBody = httpException?.response()?.errorBody()?.string()
        responseBody?.let {
            try {
                return MoshiAdapters.getNewErrorResponse().fromJson(it)
            } catch (e: Exception) {
                // A body that fails to parse is logged and treated as no detail, not rethrown.
                Logger.e("ParseErrorResponse ${e.message}")
            }
        }
        return null
    }

val Throwable.credifyError: CredifyError
    get() {
        val errorResponse = this.getNewErrorResponse
        return CredifyError(
            errorResponse?.toData(),
            this
        )
    }

val Throwable.tracerId: String?
    get() {
        val httpException = (this as? HttpException)
        // Returns null when the throwable is not an HttpException or the response has no
        // x-trace-id header.
        val tracerId = httpException?.response()?.headers()?.get("x-trace-id")
        return tracerId
    }
