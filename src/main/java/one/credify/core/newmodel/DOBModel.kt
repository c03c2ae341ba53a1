/*
 * Holds a date string and a verified flag. Both merges build a new instance, and a null argument
 * returns this same instance unchanged.
 */
package one.credify.core.newmodel

data class DOBModel(val date: String, val verified: Boolean = false) :
    Mergeable<DOBModel> {
    override fun mergeWithHash(model: DOBModel?): DOBModel = model?.let {
        DOBModel(date = this.date, verified = it.verified)
    } ?: this

    override fun mergeWithRaw(model: DOBModel?): DOBModel = model?.let {
        DOBModel(date = it.date, verified = it.verified)
    } ?: this

    fun clone(): DOBModel = DOBModel(date = this.date, verified = this.verified)
}
