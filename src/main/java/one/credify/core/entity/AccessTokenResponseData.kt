/*
 * Holds the token read from the "access_token" JSON key, null by default.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessTokenResponseData(
    @Json(name = "access_token") val accessToken: String? = null
)
