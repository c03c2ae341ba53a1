/*
 * Holds a country with a verified flag and merges it with another model, where a null other model
 * leaves this one unchanged.
 */
package one.credify.core.newmodel

data class NationalityModel(val country: String, val verified: Boolean = false) :
    Mergeable<NationalityModel> {

    // Keeps this country and takes only the verified flag from the other model
    override fun mergeWithHash(model: NationalityModel?): NationalityModel {
        return model?.let {
            NationalityModel(country = country, verified = it.verified)
        } ?: this
    }

    /**
     * Takes both country and verified flag from the other model, so the result equals that model.
     */
    override fun mergeWithRaw(model: NationalityModel?): NationalityModel {
        return model?.let {
            NationalityModel(country = it.country, verified = it.verified)
        } ?: this
    }

    /**
     * Returns a new instance carrying the same two values.
     */
    fun clone(): NationalityModel {
        return NationalityModel(country, verified)
    }
}
