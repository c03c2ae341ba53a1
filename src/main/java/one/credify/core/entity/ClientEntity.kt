package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//client entity, this data class for convert JSON string to data class
@JsonClass(generateAdapter = true)
data class ClientEntity(

    //name for client
    val name: String,

    //logo uri from client
    @Json(name = "logo_uri") val logoUri: String?,
)
