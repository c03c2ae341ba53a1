/*
 * Holds name parts and a verified flag, and merges with another instance by picking which side
 * supplies each field.
 */
package one.credify.core.model

import one.credify.core.newmodel.Mergeable

data class NameModel(
    val firstName: String?,
    val lastName: String?,
    val middleName: String? = null,
    val fullName: String? = null,
    val verified: Boolean = false
) : Mergeable<NameModel> {

    /**
     * Keeps this object's names and takes only the argument's verified flag; null returns this.
     */
    override fun mergeWithHash(model: NameModel?): NameModel {
        return model?.let {
            NameModel(firstName, lastName, middleName, fullName, it.verified)
        } ?: this
    }

    /**
     * Takes names and verified from the argument but keeps this fullName.
     */
    override fun mergeWithRaw(model: NameModel?): NameModel {
        return model?.let {
            NameModel(it.firstName, it.lastName, it.middleName, fullName, it.verified)
        } ?: this
    }

    fun clone(): NameModel {
        return NameModel(firstName, lastName, middleName, fullName, verified)
    }
}
