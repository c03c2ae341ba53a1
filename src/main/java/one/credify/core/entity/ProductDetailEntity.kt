/*
 * Holds an optional list of insurance packages read from the packages key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDetailEntity(
  @Json(name = "packages") val packages: List<InsurancePackageEntity>?,
) {
  /**
   * A null packages value becomes an empty list, so callers need no null check.
   */
  val packageList: List<InsurancePackageEntity>
    get() = packages ?: emptyList()
}
