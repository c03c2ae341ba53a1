/*
 * Holds a required applicant id and application id, both mutable, serialized with snake_case keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OnfidoSdkTokenRequest(
  @Json(name = "applicant_id")
  public var applicantId: String,
  @Json(name = "application_id")
  public var applicationId: String
)
