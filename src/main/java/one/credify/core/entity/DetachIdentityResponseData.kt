/*
 * Payload holding the single required tx string.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetachIdentityResponseData(
    val tx: String
)
