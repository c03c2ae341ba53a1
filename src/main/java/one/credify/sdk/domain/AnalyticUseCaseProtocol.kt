/*
 * Declares the analytics calls: a session ID lookup, an open-offer event, and paired Start and End
 * events for passport registration, passport login and consent. Each tracking call returns a
 * Single<Boolean>.
 */
package one.credify.sdk.domain

import io.reactivex.Single

interface AnalyticUseCaseProtocol {

    fun getSessionId(): String

    fun trackOpenOfferEvent(): Single<Boolean>

    fun trackStartRegisterDigitalPassportEvent(): Single<Boolean>

    fun trackEndRegisterDigitalPassportEvent(): Single<Boolean>

    fun trackStartLoginDigitalPassportEvent(): Single<Boolean>

    fun trackEndLoginDigitalPassportEvent(): Single<Boolean>

    fun trackStartConsentEvent(): Single<Boolean>

    /**
     * Only the consent End event takes input: the scopes the user granted and the scopes that were
     * required.
     */
    fun trackEndConsentEvent(grantedScopeList: List<String>, requiredScopeList: List<String>): Single<Boolean>
}
