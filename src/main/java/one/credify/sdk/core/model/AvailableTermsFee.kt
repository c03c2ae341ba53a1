package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Contains available terms of fee.
 */
class AvailableTermsFee(

    /**
     * The type of terms fee.
     */
    val type: String,

    /**
     * Rate of terms fee.
     */
    val rate: Float?,

    /**
     * Fixed value of terms fee.
     */
    val fixedValue: FiatCurrency?,

    ) : Serializable
