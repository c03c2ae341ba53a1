/*
 * Holds an optional postal location and a verified flag, and merges with another copy in two ways.
 */
package one.credify.core.model

import one.credify.core.newmodel.Mergeable

data class LocationModel(
    val country: String? = null,
    val province: String? = null,
    val city: String? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val verified: Boolean = false
) : Mergeable<LocationModel> {

    /**
     * Keeps this model's address fields and takes only verified from the other model. A null
     * argument returns this unchanged.
     */
    override fun mergeWithHash(model: LocationModel?): LocationModel {
        model ?: return this
        return LocationModel(country, province, city, address, postalCode, model.verified)
    }

    /**
     * Takes every field from the other model, so the result equals a copy of it. Only a null
     * argument returns this.
     */
    override fun mergeWithRaw(model: LocationModel?): LocationModel {
        model ?: return this
        return LocationModel(model.country, model.province, model.city, model.address, model.postalCode, model.verified)
    }

    fun clone(): LocationModel {
        return LocationModel(country, province, city, address, postalCode, verified)
    }
}
