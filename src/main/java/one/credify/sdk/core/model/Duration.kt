package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Duration of loan (time) from product conditions.
 */
class Duration(

    /**
     * Value of duration.
     * Ex: (value = 5, unit = MONTH), it means 5 months
     */
    val value: Long,

    /**
     * Unit of period.
     */
    val unit: String,

    ) : Serializable
