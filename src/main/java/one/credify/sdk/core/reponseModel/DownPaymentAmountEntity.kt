package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a missing or null key decodes as null.
 */
@JsonClass(generateAdapter = true)
class DownPaymentAmountEntity(@Json(name = "type") 
                              val type: String?, @Json(name = "rate") 
                              val rate: Float?, @Json(name = "fixed_value") 
                              val fixedValue: FiatCurrencyEntity?)
