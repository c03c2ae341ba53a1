/*
 * Four mutable string properties, each with a default, so absent JSON keys are allowed.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockChainPublicKeyEntity(
  var eos: String = "",
  var eth: String = "",
  var btc: String = "",
  var xrp: String = ""
)
