/*
 * Holds an optional recovery session, name and local name, the last under key local_name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetProfileRecoveryRequest(
    val session: RecoverySessionEntity?,
    val name: NameEntity?,
    @Json(name = "local_name") val localName: NameEntity?
)
