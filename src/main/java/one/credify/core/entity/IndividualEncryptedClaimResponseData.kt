/*
 * Holds claims, read from the JSON key claims, as a nullable string-to-string map.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndividualEncryptedClaimResponseData(@Json(name = "claims") val claims: Map<String, String>?)
