/*
 * Holds an offer's consumer; the Json names map snake_case keys such as logo_url and scopes.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true asks Moshi's code generator for this class's adapter, which the campaign
 * adapter resolves through Moshi.
 */
@JsonClass(generateAdapter = true)
data class OfferConsumerEntity(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "description") val description: String?,
        @Json(name = "logo_url") val logoUrl: String?,
        @Json(name = "app_url") val appUrl: String?,
        @Json(name = "category") val category: List<String>?,
        @Json(name = "scopes") val scopeNameList: List<String>
)
