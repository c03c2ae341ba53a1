/*
 * Carries the three results as org.json JSONObject values under the keys info_result,
 * compare_result and liveness_result, and none of them may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
class VNPTEKYCResultRequest(
    @Json(name = "info_result")
    val infoResult: JSONObject,
    @Json(name = "compare_result")
    val compareResult: JSONObject,
    @Json(name = "liveness_result")
    val livenessResult: JSONObject,
)
