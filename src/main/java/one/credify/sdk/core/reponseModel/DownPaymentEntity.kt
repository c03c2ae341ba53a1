/*
 * Down payment pairing a required type string with a required nested amount object.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DownPaymentEntity(@Json(name = "type") 
                        val type: String, @Json(name = "amount") 
                        val amount: DownPaymentAmountEntity)
