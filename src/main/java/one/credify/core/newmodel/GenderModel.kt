/*
 * Pairs a value string with a verified flag. A hash merge keeps this value, a raw merge takes the
 * incoming one, and clone copies both.
 */
package one.credify.core.newmodel

data class GenderModel(val value: String, val verified: Boolean = false) : Mergeable<GenderModel> {

    override fun mergeWithHash(model: GenderModel?): GenderModel = model?.let {
        GenderModel(value = this.value, verified = it.verified)
    } ?: this

    override fun mergeWithRaw(model: GenderModel?): GenderModel = model?.let {
        GenderModel(value = it.value, verified = it.verified)
    } ?: this

    fun clone(): GenderModel = GenderModel(value = this.value, verified = this.verified)
}
