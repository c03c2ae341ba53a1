/*
 * Builds analytics events for opening an offer, digital passport registration and login, and
 * consent, then sends them through CoreAnalyticApi. Each public track method reads the selected
 * offer, market name and entity ID from the SharedObject singleton at call time and fills a
 * payload JSONObject. trackEvent then wraps that payload with an event type before sending it.
 * When no offer is selected, nothing is sent and Single.just(true) is returned. The End events add
 * a duration counted from when this instance was created.
 */
package one.credify.sdk.domain

import io.reactivex.Single

import one.credify.sdk.SharedObject
import one.credify.sdk.core.api.CoreAnalyticApi
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.scenes.extension.toSecond

import org.json.JSONArray
import org.json.JSONObject

class AnalyticUseCase(private val mCoreAnalyticApi: CoreAnalyticApi) : AnalyticUseCaseProtocol {

    override fun getSessionId(): String {
        return SharedObject.getInstance().sessionId
    }

    /**
     * Set once when the use case is created. Every duration is measured from this moment, not from
     * the matching Start event, so one instance should cover both the Start and End calls.
     */
    private val startMillis = System.currentTimeMillis()

    private fun getDuration(): Int {
        // Converts elapsed milliseconds to an Int through the toSecond extension.
        return (System.currentTimeMillis() - startMillis).toSecond
    }

    private fun getSelectedOffer(): OfferDetail? {
        return SharedObject.getInstance().selectedOffer
    }

    private fun getMarketName(): String? {
        return SharedObject.getInstance().marketName
    }

    private fun getEntityId(): String? {
        return SharedObject.getInstance().entityId
    }

    /**
     * Nests the payload beside its type. For example, trackOpenOfferEvent sends
     * {"event_type":"OPEN_OFFER","payload":{...}}. The Boolean result comes from CoreAnalyticApi.
     */
    private fun trackEvent(eventType: String, payload: JSONObject): Single<Boolean> {
        val trackJson = JSONObject().apply {
            put("event_type", eventType)
            put("payload", payload)
        }
        return mCoreAnalyticApi.trackEvent(trackJson)
    }

    override fun trackOpenOfferEvent(): Single<Boolean> {
        // If no offer is selected, the method makes no request and still reports true, so callers
        // see no error.
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("OPEN_OFFER", JSONObject().apply {
                put("session_id", getSessionId())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                // A missing market name is sent as an empty string, so the key is always present.
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)
            })
        }

        return Single.just(true)
    }

    override fun trackStartRegisterDigitalPassportEvent(): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("START_REGISTER_DIGITAL_PASSPORT", JSONObject().apply {
                put("session_id", getSessionId())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)
            })
        }

        return Single.just(true)
    }

    override fun trackEndRegisterDigitalPassportEvent(): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("END_REGISTER_DIGITAL_PASSPORT", JSONObject().apply {
                put("session_id", getSessionId())
                // Only the End events carry a duration.
                put("duration", getDuration())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)

                // Kotlin's toString on a null entity ID gives the text "null", so this key is
                // always sent.
                put("entity_id", getEntityId().toString())
            })
        }

        return Single.just(true)
    }

    override fun trackStartLoginDigitalPassportEvent(): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("START_LOGIN_DIGITAL_PASSPORT", JSONObject().apply {
                put("session_id", getSessionId())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)
            })
        }

        return Single.just(true)
    }

    override fun trackEndLoginDigitalPassportEvent(): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("END_LOGIN_DIGITAL_PASSPORT", JSONObject().apply {
                put("session_id", getSessionId())
                put("duration", getDuration())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)

                put("entity_id", getEntityId().toString())
            })
        }

        return Single.just(true)
    }

    /**
     * Unlike the other Start events, this one also sends the entity ID.
     */
    override fun trackStartConsentEvent(): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("START_CONSENT", JSONObject().apply {
                put("session_id", getSessionId())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)

                put("entity_id", getEntityId().toString())
            })
        }

        return Single.just(true)
    }

    /**
     * Sends both scope lists as JSON arrays in the given order. An empty list is sent as [].
     */
    override fun trackEndConsentEvent(grantedScopeList: List<String>, requiredScopeList: List<String>): Single<Boolean> {
        val offer = getSelectedOffer()?.offer

        if (offer != null) {
            return trackEvent("END_CONSENT", JSONObject().apply {
                put("session_id", getSessionId())
                put("duration", getDuration())

                put("offer_code", offer.offerCode)
                put("offer_name", offer.campaign.name)

                put("market_id", offer.providerId)
                put("market_name", getMarketName() ?: "")

                put("service_provider_id", offer.consumerId)
                put("service_provider_name", offer.consumerName)

                put("granted_scopes", JSONArray(grantedScopeList))
                put("required_scopes", JSONArray(requiredScopeList))

                put("entity_id", getEntityId().toString())
            })
        }

        return Single.just(true)
    }
}
