package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//entity input for connecting a partner
@JsonClass(generateAdapter = true)
class ConnectPartnerRequest(
    //identity with format ProfileRequest to convert ProfileRequest object to JSON string
    @Json(name = "identity") val profile: ProfileRequest?,
    //provider of the partner
    @Json(name = "provider") val provider: String,
)
