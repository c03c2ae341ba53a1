/*
 * Holds the single id string returned by a check submission.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitCheckKycResponseData(
    val id: String
)
