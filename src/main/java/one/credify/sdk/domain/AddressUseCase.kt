/*
 * Loads region and locality lists from CoreAddressApi and keeps successful non-empty results in
 * maps held by this instance. Later requests for the same key are then answered without calling
 * the API. An empty list is never stored, so a request that returned nothing goes to the API again
 * next time.
 */
package one.credify.sdk.domain

import io.reactivex.Single

import one.credify.sdk.core.api.CoreAddressApi
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Region

class AddressUseCase(private val mCoreAddressApi: CoreAddressApi) : AddressUseCaseProtocol {

    /**
     * Keyed by country code alone.
     */
    private val mLoadedRegion = hashMapOf<String, List<Region>>()
    /**
     * Keyed by country and region code joined with an underscore. For example, "A" and "B" give
     * "A_B".
     */
    private val mLoadedLocality = hashMapOf<String, List<Locality>>()

    override fun getRegionList(countryCode: String): Single<List<Region>> {
        val loadedRegionList = mLoadedRegion[countryCode]
        // The cache is checked when the method is called, not when the Single is subscribed. A
        // stored list is returned only if it is non-empty.
        if (loadedRegionList != null && loadedRegionList.isNotEmpty()) {
            return Single.just(loadedRegionList)
        }
        return mCoreAddressApi.getRegionList(countryCode)
                .doOnSuccess {
                    if (it.isNotEmpty()) {
                        mLoadedRegion[countryCode] = it
                    }
                }
    }

    override fun getLocalityList(countryCode: String, regionCode: String): Single<List<Locality>> {
        // The key must match the format used to store entries below, or cached localities are
        // never found.
        val key = "${countryCode}_$regionCode"

        val loadedLocalityList = mLoadedLocality[key]

        if (loadedLocalityList != null && loadedLocalityList.isNotEmpty()) {
            return Single.just(loadedLocalityList)
        }

        return mCoreAddressApi.getLocalityList(countryCode, regionCode)
                .doOnSuccess {
                    if (it.isNotEmpty()) {
                        mLoadedLocality[key] = it
                    }
                }
    }
}
