/*
 * Request body naming a product by its package code.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductDetailRequest(
    @Json(name = "package_code") val packageCode: String
)
