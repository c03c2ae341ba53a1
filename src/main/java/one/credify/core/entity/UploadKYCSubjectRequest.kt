/*
 * Wraps one required NameRequest, which is serialized under the JSON key name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadKYCSubjectRequest(
  @Json(name = "name")
  val name: NameRequest,
)
