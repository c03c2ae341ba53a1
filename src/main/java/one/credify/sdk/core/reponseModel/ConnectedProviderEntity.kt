/*
 * Pairs a required provider with a required product, both read from same-named keys.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedProviderEntity(

	@Json(name = "provider")
	val provider: ProviderEntity,

	@Json(name = "product")
	val product: ProductEntity
)
