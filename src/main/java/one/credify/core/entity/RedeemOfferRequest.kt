/*
 * Request body for redeeming an offer, carrying scopes, values, an approval token and optional
 * details. Only approvalToken and disableRedirect are non-null, so the adapter requires them.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RedeemOfferRequest(

    @Json(name = "persisted_scopes")
    val persistedScopes: List<String>?,

    @Json(name = "values")
    val values: Map<String, Map<String, Any>>?,

    @Json(name = "approval_token")
    val approvalToken: String,

    @Json(name = "message_info")
    val messageInfo: MessageInfoRequest?,

    @Json(name = "product_detail")
    val productDetail: ProductDetailRequest?,

    @Json(name = "raw_values")
    val rawValues: RedeemOfferRawValuesRequest?,

    @Json(name = "disable_redirect")
    val disableRedirect: Boolean

)
