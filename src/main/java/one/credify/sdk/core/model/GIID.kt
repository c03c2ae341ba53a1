/*
 * Describes one government-issued ID with a nullable value, country and dates, a GIIDType and a
 * verified flag. Through Mergeable, the hash merge copies only verified from the other ID, while
 * the raw merge replaces every field.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class GIID(
    val value: String?,
    val country: String?,
    val issueDate: String?,
    val expirationDate: String?,
    val giidType: GIIDType,
    val verified: Boolean
) : Mergeable<GIID>, Serializable {
    override fun mergeWithHash(model: GIID?): GIID {
        if (model == null) return this
        return GIID(
            value = value,
            country = country,
            issueDate = issueDate,
            expirationDate = expirationDate,
            giidType = giidType,
            verified = model.verified
        )
    }

    /**
     * Nulls in model also overwrite: merging value "A1" with a model whose value is null yields
     * null, and only a null model returns this.
     */
    override fun mergeWithRaw(model: GIID?): GIID {
        if (model == null) return this
        return GIID(
            value = model.value,
            country = model.country,
            issueDate = model.issueDate,
            expirationDate = model.expirationDate,
            giidType = model.giidType,
            verified = model.verified
        )
    }

    /**
     * Prints the enum constant's name, for example "GIID type: PASSPORT".
     */
    override fun toString(): String {
        return "Value: $value, Country: $country, Issue date: $issueDate, Expiration date: $expirationDate, " +
                "GIID type: ${giidType.name}, Verified: $verified"
    }

    fun clone(): GIID {
        return GIID(
            value = value,
            country = country,
            issueDate = issueDate,
            expirationDate = expirationDate,
            giidType = giidType,
            verified = verified
        )
    }
}
