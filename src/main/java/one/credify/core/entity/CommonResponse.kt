package one.credify.core.entity

import com.squareup.moshi.JsonClass

//response api, this function to convert entity with param data is JSON string to data object
@JsonClass(generateAdapter = true)
data class CommonResponse(
    val data: Any? = null,
) : BaseResponse()
