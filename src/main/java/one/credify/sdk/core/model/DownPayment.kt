package one.credify.sdk.core.model

/**
 * Down payment rule: its type plus how its amount is computed.
 */
class DownPayment(

    /**
     * Type of down payment.
     */
    val type: DownPaymentType,

    /**
     * Amount of down payment.
     */
    val amount: DownPaymentAmount

)
