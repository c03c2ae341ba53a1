/*
 * Holds an entity's id, nullable invitation and recovery codes and identity list, bound to
 * snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class Entity(
    @Json(name = "id") val id: String,
    @Json(name = "invitation_code") val invitationCode: String?,
    @Json(name = "recovery_code") val recoveryCode: String?,
    @Json(name = "identities") val identities: List<NewIdentityEntity>
) {
    /**
     * Returns a new Entity in which only the identities change, each replaced by its own decrypt
     * result.
     */
    fun decrypt(privateKey: Encryption) =
        Entity(
            id = id,
            invitationCode = invitationCode,
            recoveryCode = recoveryCode,
            identities = identities.map { it.decrypt(privateKey) }
        )
}
