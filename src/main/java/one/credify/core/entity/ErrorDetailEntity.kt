/*
 * Holds an error payload: a success flag, an optional code, a list of errors and validation text,
 * each mapped to its JSON name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json

class ErrorDetailEntity(
  @Json(name = "success")
  val success: Boolean,
  @Json(name = "code")
  val code: String?,
  @Json(name = "errors")
  val errorList: List<ErrorEntity>,
  @Json(name = "validation")
  val validationJson: String?,
)
