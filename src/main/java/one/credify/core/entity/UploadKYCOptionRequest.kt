/*
 * Declares the options of a KYC upload: two flags and a subject, each mapped to a fixed JSON key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadKYCOptionRequest(
    @Json( name = "update_identity")
    val updateIdentity: Boolean,
    @Json( name = "backup")
    val backup: Boolean,
    @Json(name = "subject")
    val subject: UploadKYCSubjectRequest
)
