/*
 * One available term, holding an optional duration, fee and interest rate, all read from JSON keys
 * of the same name.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AvailableTermsEntity(
    @Json(name = "duration")
    val duration: DurationEntity?,
    @Json(name = "fee")
    val fee: AvailableTermsFeeEntity?,
    @Json(name = "interest")
    val interest: Float?,
)
