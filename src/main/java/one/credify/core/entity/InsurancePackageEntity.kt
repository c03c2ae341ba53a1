package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation makes InsurancePackageEntityJsonAdapter; code and name are required,
 * policy_url may be null.
 */
@JsonClass(generateAdapter = true)
data class InsurancePackageEntity(
  @Json(name = "code") val code: String,
  @Json(name = "name") val name: String,
  @Json(name = "policy_url") val policyUrl: String?
)
