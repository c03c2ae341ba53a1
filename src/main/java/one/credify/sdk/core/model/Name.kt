/*
 * Name parts with a verified flag, which can be merged in two ways: one keeps these parts and
 * takes only the other model's flag, the other takes every field from the other model.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Name(
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val fullName: String?,
    val verified: Boolean
) : Mergeable<Name>, Serializable {
    /**
     * Keeps this name and takes only the verified flag from the other model.
     */
    override fun mergeWithHash(model: Name?): Name {
        if (model == null) return this
        return Name(firstName, lastName, middleName, fullName, model.verified)
    }

    /**
     * Every field comes from the other model; a null model returns this same instance.
     */
    override fun mergeWithRaw(model: Name?): Name {
        if (model == null) return this
        return Name(model.firstName, model.lastName, model.middleName, model.fullName, model.verified)
    }

    override fun toString(): String {
        return "First name: $firstName, Middle name: $middleName, Last name: $lastName, Full name: $fullName, Verified: $verified"
    }

    /**
     * Gives the same result as the data class copy() with no arguments.
     */
    fun clone(): Name {
        return Name(firstName, lastName, middleName, fullName, verified)
    }
}
