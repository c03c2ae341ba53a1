/*
 * Holds the single email string that EmailRequestJsonAdapter reads and writes.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmailRequest(
    val email: String
)
