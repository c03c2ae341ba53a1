/*
 * Required email and name, passed to RedeemOfferParam as messageInfo.
 */
package one.credify.sdk.core.request

class MessageInfoParam(
    val email: String,
    val name: String
)
