/*
 * Pairs an offer array, which may be null, with the credify_id string.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfferListResponseData(
    @Json(name = "offers")
    val offers: List<OfferEntity>?,
    @Json(name = "credify_id")
    val credifyId: String
){
    /**
     * Maps a null offers field to an empty list.
     */
    fun getOfferList(): List<OfferEntity> {
        return offers ?: listOf()
    }
}
