/*
 * Declares the address lookups: regions within a country, and localities within one region of that
 * country.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.LocalityResponse
import one.credify.core.entity.RegionResponse

interface AddressRepositoryProtocol {
	fun getRegionList(countryCode: String): Single<RegionResponse>
	fun getLocalityList(countryCode: String, regionCode: String): Single<LocalityResponse>
}
