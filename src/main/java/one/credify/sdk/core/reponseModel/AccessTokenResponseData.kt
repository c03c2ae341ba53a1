/*
 * Holds the access token read from the access_token key, null when absent.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AccessTokenResponseData(
    @Json(name = "access_token")
    val accessToken: String? = null,
)
