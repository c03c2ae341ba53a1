/*
 * Request body holding a platform name and a device token, both required non-null strings.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeviceTokenRequest(
  @Json(name = "platform") val platform: String,
  @Json(name = "device_token") val deviceToken: String,
)
