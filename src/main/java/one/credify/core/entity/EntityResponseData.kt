/*
 * Mirrors Entity's four fields and JSON keys. getEntity passes them to Entity by position, so both
 * constructors must keep the same parameter order.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityResponseData(
    @Json(name = "id")
    val id: String,
    @Json(name = "invitation_code")
    val invitationCode: String?,
    @Json(name = "recovery_code")
    val recoveryCode: String?,
    @Json(name = "identities")
    val identities: List<NewIdentityEntity>
) {
    fun getEntity() = Entity(id, invitationCode, recoveryCode, identities)
}
