/*
 * Holds the region list under the JSON key regions, and the list itself may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionResponseData(
        @Json(name = "regions")
        val regions: List<RegionEntity>?)
