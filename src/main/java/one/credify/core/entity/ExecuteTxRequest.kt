/*
 * Holds the signed transaction string sent under the JSON key signed_tx.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExecuteTxRequest(
  @Json(name = "signed_tx") val signedTx: String,
)
