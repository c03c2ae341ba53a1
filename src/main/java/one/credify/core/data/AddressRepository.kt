/*
 * Fetches region and locality lists for address entry by handing each call straight to the API
 * service inherited from BaseRepository.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.LocalityResponse
import one.credify.core.entity.RegionResponse

class AddressRepository : BaseRepository(), AddressRepositoryProtocol {

	override fun getRegionList(countryCode: String): Single<RegionResponse> {
		return mCredifyApiServices.getRegionList(countryCode)
	}

	override fun getLocalityList(countryCode: String, regionCode: String): Single<LocalityResponse> {
		return mCredifyApiServices.getLocalityList(countryCode, regionCode)
	}
}
