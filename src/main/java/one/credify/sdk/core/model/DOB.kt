/*
 * Holds a date-of-birth string and a verified flag, and merges two instances through Mergeable;
 * every merge and clone builds a new DOB.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class DOB(
    val date: String,
    val verified: Boolean
) : Mergeable<DOB>, Serializable {
    /**
     * Keeps this date and takes only the verified flag from model; a null model returns this
     * unchanged.
     */
    override fun mergeWithHash(model: DOB?): DOB {
        if (model == null) return this
        return DOB(
            date = date,
            verified = model.verified
        )
    }

    override fun mergeWithRaw(model: DOB?): DOB {
        if (model == null) return this
        return DOB(
            date = model.date,
            verified = model.verified
        )
    }

    override fun toString(): String {
        return "Date: $date, Verified: $verified"
    }

    /**
     * Copies the date but replaces the flag with the argument.
     */
    fun clone(
        verified: Boolean
    ): DOB {
        return DOB(
            date = date,
            verified = verified
        )
    }

    fun clone(): DOB {
        return DOB(
            date = date,
            verified = verified
        )
    }
}
