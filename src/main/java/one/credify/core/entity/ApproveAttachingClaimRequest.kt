/*
 * A request body holding an approval flag and a map of claims keyed by name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApproveAttachingClaimRequest(

  @Json(name ="is_approval")
  val isApproval: Boolean,

  val claims: Map<String, Any>
)
