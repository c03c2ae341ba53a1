package one.credify.sdk.core.model

/**
 * An order identified by orderId, with the total of all its items.
 */
class OrderInfo(

    /**
     * Id of the order.
     */
    val orderId: String,

    /**
     * Total order amount of all items.
     */
    val orderAmount: FiatCurrency

)
