/*
 * Holds a user's location parts, all nullable, and maps them one-to-one onto a Location, adding a
 * fixed false as its last argument.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class UserLocation(
    val country: String?,
    val province: String?,
    val city: String?,
    val address: String?,
    val postalCode: String?
) : Serializable {
    fun toLocation(): Location {
        return Location(country, province, city, address, postalCode, false)
    }
}
