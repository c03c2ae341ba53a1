/*
 * Serializable product record: codes, display text, optional package detail and offer scopes.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class Product(
  val code: String,
  val productTypeCode: String,
  val displayName: String,
  val description: String?,
  val detail: ProductDetail?,
  val customScopes : List<OfferScope>
) : Serializable
