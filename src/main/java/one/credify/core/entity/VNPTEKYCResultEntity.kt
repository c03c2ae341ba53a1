/*
 * Groups three VNPTEKYCInfoEntity results under info_result, compare_result and liveness_result,
 * and none of the three may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VNPTEKYCResultEntity(
    @Json(name = "info_result")
    val infoResult: VNPTEKYCInfoEntity,
    @Json(name = "compare_result")
    val compareResult: VNPTEKYCInfoEntity,
    @Json(name = "liveness_result")
    val livenessResult: VNPTEKYCInfoEntity,
)
