/*
 * Pairs a recovery session with the recovery code entered for it; neither may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyRecoveryCodeRequest(
        val session: RecoverySessionEntity,
        @Json(name = "recovery_code") val recoveryCode: String
)
