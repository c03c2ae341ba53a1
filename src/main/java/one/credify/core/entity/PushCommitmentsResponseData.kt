/*
 * Response payload holding optional standard and passive claims, with a helper that lists
 * whichever of the two are present.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushCommitmentsResponseData(
    @Json(name = "standard_claims")
    val standardClaims: Map<String, Map<String, Any>>? = null,
    @Json(name = "passive_claims")
    val passiveClaims: Map<String, Map<String, Any>>? = null
) {
    /**
     * Builds a fresh list on each access, with standardClaims first and then passiveClaims, each
     * added as one whole map. Null ones are left out, so the size is 0, 1 or 2.
     */
    val allClaims: List<Map<String, Map<String, Any>>>
        get() {
            val claimList = mutableListOf<Map<String, Map<String, Any>>>()
            standardClaims?.let {
                claimList+= it
            }
            passiveClaims?.let {
                claimList+= it
            }
            return claimList
        }
}
