/*
 * Holds the identity entity, read from and written to the JSON key identity.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityResponseData(@Json(name = "identity") val identity: NewIdentityEntity)
