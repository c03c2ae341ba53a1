/*
 * Combines identity metadata with a ProfileModel and merges two records that share an id. Both
 * merges take the metadata from the incoming model, keep this object's isObsoleted, and differ
 * only in how the profile is merged. clone rebuilds the record under a given id. The update
 * methods change verification flags in place on matching profile entries, and do nothing when no
 * entry matches or the list is null.
 */
package one.credify.core.newmodel

import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.SecuringStatusType

data class IdentityModel(
    val id: String,
    val category: IdentityCategory,
    val source: IdentitySource,
    val hash: String,
    var securingStatus: SecuringStatusType,
    val profile: ProfileModel,
    var isObsoleted: Boolean,
) : Mergeable<IdentityModel> {
    override fun mergeWithHash(model: IdentityModel?): IdentityModel = model?.let {
        // A differing id throws IllegalArgumentException naming the incoming id. A null model
        // skips this check and returns this instance.
        if (this.id != it.id) {
            throw IllegalArgumentException("The Identity id does not match. Identity Id is ${it.id}")
        }
        IdentityModel(
            id = it.id,
            category = it.category,
            source = it.source,
            hash = it.hash,
            securingStatus = it.securingStatus,
            profile = this.profile.mergeWithHash(it.profile),
            isObsoleted = this.isObsoleted)
    } ?: this

    override fun mergeWithRaw(model: IdentityModel?): IdentityModel = model?.let {
        if (this.id != it.id) {
            throw IllegalArgumentException("The Identity id does not match. Identity Id is ${it.id}")
        }

        IdentityModel(
            id = it.id,
            category = it.category,
            source = it.source,
            hash = it.hash,
            securingStatus = it.securingStatus,
            profile = this.profile.mergeWithRaw(it.profile),
            isObsoleted = this.isObsoleted)
    } ?: this

    /**
     * Each null override keeps the current value. For example, clone("x") gives a copy with id x
     * and the same category, source, hash and status. The profile goes through its own clone, so
     * in-place updates on the copy leave this record's entries untouched.
     */
    fun clone(
        id: String,
        category: IdentityCategory? = null,
        source: IdentitySource? = null,
        hash: String? = null,
        securingStatus: SecuringStatusType? = null,
    ): IdentityModel =
        IdentityModel(
            id = id,
            category = category ?: this.category,
            source = source ?: this.source,
            hash = hash ?: this.hash,
            securingStatus = securingStatus ?: this.securingStatus,
            profile = this.profile.clone(),
            isObsoleted = this.isObsoleted)

    fun updateEmailVerified(email: String, verified: Boolean) {
        this.profile.emails?.find { it.email == email }?.let {
            it.verified = verified
        }
    }

    fun updatePhoneNumberVerified(
        phoneNumber: String,
        countryCode: String,
        verified: Boolean,
    ) {
        this.profile.phones?.find { it.phoneNumber == phoneNumber && it.countryCode == countryCode }
            ?.let {
                it.verified = verified
            }
    }
}
