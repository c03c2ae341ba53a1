package one.credify.sdk.core.model

/**
 * Down payment amount given as a rate, a fixed value, or both may be null.
 */
class DownPaymentAmount(

    /**
     * Type of down payment amount.
     */
    val type: String?,

    /**
     * Rate of down payment.
     */
    val rate: Float?,

    /**
     * Fixed value of down payment.
     */
    val fixedValue: FiatCurrency?

)
