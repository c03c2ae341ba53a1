/*
 * Wraps an untyped data payload in a BaseResponse subclass.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonResponse(
    val data: Any? = null
) : BaseResponse()
