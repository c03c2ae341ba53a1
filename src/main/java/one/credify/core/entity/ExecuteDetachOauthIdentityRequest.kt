/*
 * Request body carrying a signed transaction string under JSON key signed_tx.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExecuteDetachOauthIdentityRequest(
    @Json(name = "signed_tx")
    var signedTx: String
)
