/*
 * Holds the providers and claims lists as parsed, and either may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAttachedCustomClaimResponseData(
    @Json(name = "providers") val providers: List<ProviderEntity>?,
    @Json(name = "claims") val claims: List<AttachedClaimEntity>?,
) {
    /**
     * Callers get an empty list instead of null.
     */
    fun getProviderList() = providers ?: emptyList()
    fun getClaimsList() = claims ?: emptyList()
}
