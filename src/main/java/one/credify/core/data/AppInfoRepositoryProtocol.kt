/*
 * Declares a single call that fetches app version information.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.AppInfoResponse

interface AppInfoRepositoryProtocol {
    fun getAppVersionInfo(): Single<AppInfoResponse>
}
