/*
 * Request body carrying an id and a provider string, both non-null and reassignable.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubmitCheckKycRequest(
    @Json(name = "id")
    var id: String,
    @Json(name = "provider")
    var provider: String,
)
