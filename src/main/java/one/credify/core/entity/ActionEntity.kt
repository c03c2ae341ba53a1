/*
 * Carries an action's id, hash and kind, all required non-null strings.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionEntity(
    val id: String,
    val hash: String,
    val kind: String
)
