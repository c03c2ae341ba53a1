/*
 * Payload holding the applicant id, read from the "applicant_id" key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterOnfidoResponseData(@Json(name = "applicant_id") val applicantId: String)
