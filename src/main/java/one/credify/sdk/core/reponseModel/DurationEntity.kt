/*
 * Length of time given as a whole-number value and a unit string, both required.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DurationEntity(@Json(name = "value") 
                     val value: Long, @Json(name = "unit") 
                     val unit: String)
