/*
 * Holds a gender value with a verified flag, merged and copied through the Mergeable contract;
 * every merge or clone returns a new instance.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Gender(val value: String, var verified: Boolean) : Mergeable<Gender>, Serializable {
    override fun mergeWithHash(model: Gender?): Gender {
        if (model == null) {
            return this
        }

        // A hash merge keeps this value and takes only the other side's verified flag.
        return Gender(value, model.verified)
    }

    override fun mergeWithRaw(model: Gender?): Gender {
        if (model == null) {
            return this
        }

        return Gender(model.value, model.verified)
    }

    override fun toString(): String {
        return "Gender: $value, Verified: $verified"
    }

    fun clone(verified: Boolean): Gender {
        return Gender(value, verified)
    }

    fun clone(): Gender {
        return Gender(value, verified)
    }
}
