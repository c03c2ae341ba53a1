/*
 * Looks up regions by country code, and localities by country and region code, each as a Single
 * list.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Region

interface CoreAddressApi {
    fun getRegionList(countryCode: String): Single<List<Region>>
    fun getLocalityList(countryCode: String, regionCode: String): Single<List<Locality>>
}
