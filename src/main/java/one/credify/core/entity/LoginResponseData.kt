/*
 * Login payload holding an access token and an entity, both required in the JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponseData(
    @Json(name = "access_token")
    val accessToken : String,
    @Json(name = "entity")
    val entity : Entity
)
