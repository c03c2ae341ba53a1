/*
 * Holds minimum app and OS versions as integers. Neither has a default, so both JSON keys are
 * required.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoEntity(
  @Json(name = "required_app_version")
  val requiredAppVersion: Int,
  @Json(name = "required_os_version")
  val requiredOsVersion: Int
)
