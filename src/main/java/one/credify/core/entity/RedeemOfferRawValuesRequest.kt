/*
 * Request body holding only an optional vnpt value, with a Moshi-generated adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RedeemOfferRawValuesRequest(

    @Json(name = "vnpt")
    val vnpt: VNPTEKYCBackupResultRequest?

)
