/*
 * Holds an email address with a mutable verified flag, and merges instances through Mergeable by
 * DOB's rules: the hash merge takes only the flag, the raw merge takes both fields.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Email(
    val email: String,
    var verified: Boolean
) : Mergeable<Email>, Serializable {
    override fun mergeWithHash(model: Email?): Email {
        if (model == null) return this
        return Email(
            email = email,
            verified = model.verified
        )
    }

    override fun mergeWithRaw(model: Email?): Email {
        if (model == null) return this
        return Email(
            email = model.email,
            verified = model.verified
        )
    }

    override fun toString(): String {
        return "Email: $email, Verified: $verified"
    }

    fun clone(
        verified: Boolean
    ): Email {
        return Email(
            email = email,
            verified = verified
        )
    }

    /**
     * Returns a separate instance, so later writes to its verified field leave this one unchanged.
     */
    fun clone(): Email {
        return Email(
            email = email,
            verified = verified
        )
    }
}
