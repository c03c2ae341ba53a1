/*
 * One error entry with a code, a message and a nested localized message, all required; as a data
 * class it compares by these three values.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.LocalizedMessageEntity

@JsonClass(generateAdapter = true)
data class ErrorEntity(@Json(name = "code") val code: String,
                       @Json(name = "message") val message: String,
                       @Json(name = "localized_message") val localizedMessage: LocalizedMessageEntity)
