/*
 * Holds an address broken into optional parts, plus a verified flag. A hash merge keeps this
 * instance's address fields and takes only the model's flag. A raw merge takes every field from
 * the model. Both return this unchanged for a null model.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Location(
    val country: String?,
    val province: String?,
    val city: String?,
    val address: String?,
    val postalCode: String?,
    val verified: Boolean,
) : Mergeable<Location>, Serializable {
    override fun mergeWithHash(model: Location?): Location {
        if (model == null) {
            return this
        }

        // For example, this city "A" unverified merged with a model whose city is "B" and verified
        // is true gives city "A" with verified true.
        return Location(
            country = this.country,
            province = this.province,
            city = this.city,
            address = this.address,
            postalCode = this.postalCode,
            verified = model.verified
        )
    }

    override fun mergeWithRaw(model: Location?): Location {
        if (model == null) {
            return this
        }

        return Location(
            country = model.country,
            province = model.province,
            city = model.city,
            address = model.address,
            postalCode = model.postalCode,
            verified = model.verified
        )
    }

    override fun toString(): String {
        return "Country: $country, Province: $province, City: $city, Address: $address, Postal code: $postalCode, Verified: $verified"
    }

    fun clone(): Location {
        return Location(
            country = this.country,
            province = this.province,
            city = this.city,
            address = this.address,
            postalCode = this.postalCode,
            verified = this.verified
        )
    }
}
