package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Contains available loan terms of loan condition.
 */
class AvailableTerms(

    /**
     * Duration of loan terms.
     */
    val duration: Duration?,

    /**
     * Fee of loan terms.
     */
    val fee: AvailableTermsFee?,

    /**
     * Interest of loan terms.
     */
    val interest: Float?,

    ) : Serializable
