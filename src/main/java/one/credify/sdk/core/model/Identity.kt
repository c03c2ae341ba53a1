/*
 * Models one identity record whose profile is merged or cloned together with its other fields.
 * Both merge methods reject a model with a different id, take every field except isObsoleted and
 * profile from the model, and hand the profile to the matching Profile merge. The clone overloads
 * build a new Identity and replace only the named parts. The update methods instead change the
 * profile's lists in place, each under a lock on that list.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class Identity(
    val id: String,
    val category: Category,
    val source: Source,
    val hash: String,
    var securingStatus: SecuringStatus,
    val profile: Profile,
    var isObsoleted: Boolean
) : Mergeable<Identity>, Serializable {

    override fun mergeWithHash(model: Identity?): Identity {
        if (model == null) {
            return this
        }

        // Merging two different identities would mix their data, so a mismatched id throws
        // IllegalArgumentException before anything is copied.
        if (id != model.id) {
            throw IllegalArgumentException("The Identity id does not match. Identity Id is ${model.id}")
        }

        // isObsoleted is kept from this instance rather than taken from the incoming model, while
        // the profile goes through Profile.mergeWithHash.
        val iden: Identity = Identity(
            id = model.id,
            category = model.category,
            source = model.source,
            hash = model.hash,
            securingStatus = model.securingStatus,
            profile = this.profile.mergeWithHash(model.profile),
            isObsoleted = this.isObsoleted
        )

        return iden
    }

    override fun mergeWithRaw(model: Identity?): Identity {
        if (model == null) {
            return this
        }

        if (id != model.id) {
            throw IllegalArgumentException("The Identity id does not match. Identity Id is ${model.id}")
        }

        // Same shape as the hash merge, but the profile goes through mergeWithRaw.
        val iden: Identity = Identity(
            id = model.id,
            category = model.category,
            source = model.source,
            hash = model.hash,
            securingStatus = model.securingStatus,
            profile = this.profile.mergeWithRaw(model.profile),
            isObsoleted = this.isObsoleted
        )

        return iden
    }

    override fun toString(): String {
        var identityStr: String = ""

        identityStr += "Id: $id \n" +
            "Category: ${category.name} \n" +
            "Source: ${source.name} \n" +
            "Hash: $hash \n" +
            "Securing status: ${securingStatus.name} \n" +
            "Profile: ${profile.toString()} \n" +
            "Is obsoleted: $isObsoleted"

        return identityStr
    }

    fun clone(
        id: String,
        category: Category? = null,
        source: Source? = null,
        hash: String? = null,
        securingStatus: SecuringStatus? = null,
    ): Identity {
        // Null arguments fall back to this instance's values; for example, clone("x", hash = "h")
        // keeps category, source and securing status and replaces only id and hash. The profile
        // comes from profile.clone() rather than being the same reference.
        val iden: Identity = Identity(
            id = id,
            category = category ?: this.category,
            source = source ?: this.source,
            hash = hash ?: this.hash,
            securingStatus = securingStatus ?: this.securingStatus,
            profile = this.profile.clone(),
            isObsoleted = this.isObsoleted
        )
        return iden
    }

    fun clone(phone: Phone, newPhone: Phone?, verified: Boolean): Identity {
        // Only the profile changes, via Profile.clone with the old phone, the replacement and the
        // verified flag.
        val iden: Identity = Identity(
            id = this.id,
            category = this.category,
            source = this.source,
            hash = this.hash,
            securingStatus = this.securingStatus,
            profile = this.profile.clone(phone, newPhone, verified),
            isObsoleted = this.isObsoleted
        )
        return iden
    }

    fun clone(email: String, newEmail: String?, verified: Boolean): Identity {
        val iden: Identity = Identity(
            id = this.id,
            category = this.category,
            source = this.source,
            hash = this.hash,
            securingStatus = this.securingStatus,
            profile = this.profile.clone(email, newEmail, verified),
            isObsoleted = this.isObsoleted
        )
        return iden
    }

    fun clone(securingStatus: SecuringStatus): Identity {
        // Unlike the other clones, this one passes the same profile object, so later in-place
        // updates to its lists show in both instances.
        val iden: Identity = Identity(
            id = this.id,
            category = this.category,
            source = this.source,
            hash = this.hash,
            securingStatus = securingStatus,
            profile = this.profile,
            isObsoleted = this.isObsoleted
        )
        return iden
    }

    fun mergeWithOldProfile(model: Profile): Identity {
        // Profile merging goes to Profile.mergeWithOldProfile; all other fields stay as they are.
        val iden: Identity = Identity(
            id = this.id,
            category = this.category,
            source = this.source,
            hash = this.hash,
            securingStatus = this.securingStatus,
            profile = this.profile.mergeWithOldProfile(model),
            isObsoleted = this.isObsoleted
        )

        return iden
    }

    fun updateEmailVerified(email: String, verified: Boolean) {
        // Locking on the emails list makes clear-then-add one step for other code that locks the
        // same list; afterwards the list holds exactly one entry.
        synchronized(profile.emails) {
            profile.emails.clear()
            profile.emails.add(Email(email, verified))
        }
    }

    fun updatePhoneNumberVerified(phoneNumber: String, countryCode: String, verified: Boolean) {
        // Same pattern for phones: the list is replaced by a single Phone built from the
        // arguments.
        synchronized(profile.phones) {
            profile.phones.clear()
            profile.phones.add(Phone(phoneNumber, countryCode, verified))
        }
    }
}
