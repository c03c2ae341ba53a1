/*
 * Holds nullable ID fields, a GIIDModelType and a verified flag, and merges or copies them into
 * new instances. A null merge argument returns this same instance.
 */
package one.credify.core.newmodel

import one.credify.core.model.GIIDModelType

/**
 * This is not a data class, so equality and hashing compare references rather than field values.
 */
class GIIDModel(
    val value: String?,
    val country: String?,
    val issueDate: String?,
    val expirationDate: String?,
    val giidType: GIIDModelType,
    val verified: Boolean = false,
) : Mergeable<GIIDModel> {

    /**
     * For example, merging in a model with verified true keeps all five data fields here, giidType
     * included, and gives verified true.
     */
    override fun mergeWithHash(model: GIIDModel?): GIIDModel = model?.let {
        GIIDModel(
            value = this.value,
            country = this.country,
            issueDate = this.issueDate,
            expirationDate = this.expirationDate,
            giidType = this.giidType,
            verified = model.verified,
        )
    } ?: this

    override fun mergeWithRaw(model: GIIDModel?): GIIDModel = model?.let {
        GIIDModel(
            value = model.value,
            country = model.country,
            issueDate = model.issueDate,
            expirationDate = model.expirationDate,
            giidType = model.giidType,
            verified = model.verified,
        )
    } ?: this

    fun clone(): GIIDModel = GIIDModel(
        value = this.value,
        country = this.country,
        issueDate = this.issueDate,
        expirationDate = this.expirationDate,
        giidType = this.giidType,
        verified = this.verified,
    )
}
