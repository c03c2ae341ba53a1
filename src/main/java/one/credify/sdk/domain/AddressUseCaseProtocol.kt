/*
 * Declares region lookup by country code and locality lookup by country and region code.
 */
package one.credify.sdk.domain

import io.reactivex.Single

import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Region

interface AddressUseCaseProtocol {

    fun getRegionList(countryCode: String): Single<List<Region>>

    fun getLocalityList(countryCode: String, regionCode: String): Single<List<Locality>>
}
