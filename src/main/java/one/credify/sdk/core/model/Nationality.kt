/*
 * A nationality with a verified flag, using the same two merge rules as Name: one keeps the value
 * and takes the flag, the other takes both.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Nationality(
    val nationality: String,
    val verified: Boolean
) : Mergeable<Nationality>, Serializable {
    /**
     * Keeps this country and takes only the verified flag from the other model.
     */
    override fun mergeWithHash(model: Nationality?): Nationality {
        if (model == null) return this
        return Nationality(nationality, model.verified)
    }

    /**
     * A null model returns this same instance, not a copy.
     */
    override fun mergeWithRaw(model: Nationality?): Nationality {
        if (model == null) return this
        return Nationality(model.nationality, model.verified)
    }

    override fun toString(): String {
        return "Nationality: $nationality, Verified: $verified"
    }

    fun clone(): Nationality {
        return Nationality(nationality, verified)
    }
}
