/*
 * Request body carrying a recovery code under "recovery_code".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecoveryCodeRequest(
    @Json(name = "recovery_code") val recoveryCode: String
)
