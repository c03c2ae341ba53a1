/*
 * Holds three VNPTEKYCInfoRequest results, each non-null and bound to its own snake_case JSON key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VNPTEKYCBackupResultRequest(
  @Json(name = "info_result")
  val infoResult: VNPTEKYCInfoRequest,
  @Json(name = "compare_result")
  val compareResult: VNPTEKYCInfoRequest,
  @Json(name = "liveness_result")
  val livenessResult: VNPTEKYCInfoRequest,
)
