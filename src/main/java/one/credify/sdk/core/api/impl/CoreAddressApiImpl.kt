/*
 * Converts the address repository's responses into SDK models, mapping each region of a country or
 * each locality of a region with toData.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.AddressRepositoryProtocol
import one.credify.sdk.core.api.CoreAddressApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Region

/** A response without data gives an empty list. */
class CoreAddressApiImpl(private val mAddressRepository: AddressRepositoryProtocol) : CoreAddressApi {
    /**
     * A null regions list is treated like null data; repository errors pass through the Single
     * unchanged.
     */
    override fun getRegionList(countryCode: String): Single<List<Region>> =
        mAddressRepository.getRegionList(countryCode).map { response ->
            response.data?.regions.orEmpty().map { it.toData() }
        }

    override fun getLocalityList(countryCode: String, regionCode: String): Single<List<Locality>> =
        mAddressRepository.getLocalityList(countryCode, regionCode).map { response ->
            response.data?.localities.orEmpty().map { it.toData() }
        }
}
