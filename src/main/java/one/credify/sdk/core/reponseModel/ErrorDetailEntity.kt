/*
 * Error response body holding a success flag, an optional code, the list of error entries under
 * errors and the validation field kept as a nullable string.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json

class ErrorDetailEntity(@Json(name = "success")
                        val success: Boolean,
                        @Json(name = "code")
                        val code: String?,
                        @Json(name = "errors")
                        val errorList: List<ErrorEntity>,
                        @Json(name = "validation")
                        val validationJson: String?)
