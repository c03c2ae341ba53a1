/*
 * Holds a user's identities, derives confirmation statuses from them, and merges identity updates
 * into its list. Every status getter and merge path picks an identity per source through
 * getIdentity, which ranks by securing status and skips obsoleted entries. mergeWithHash returns a
 * new Entity built from another snapshot. mergeRawIdentity, both updateIdentity overloads and
 * addIdentity change the identities list in place, replacing an entry by removing it and appending
 * the merged copy. Because of that, list order, and so which entry firstOrNull finds first, shifts
 * as updates arrive.
 */
package one.credify.sdk.core.model

import android.content.res.Resources
import one.credify.core.model.ConfirmationStatus

class Entity (
    val id: String,
    val invitationCode: String?,
    val recoveryCode: String?,
    val identities: List<Identity>
) {
    companion object {
        /**
         * Each read builds a fresh Entity around its own mutable ArrayList, so adding identities
         * to one empty model never affects another.
         */
        val emptyModel: Entity
            get() = Entity("", "", "", ArrayList())
    }

    /**
     * Only the first email of the CREDIFY_INDIVIDUAL identity chosen by LATEST counts; a missing
     * identity or an empty email list gives NOT_CONFIRMED.
     */
    val emailStatus: ConfirmationStatus
        get() {
            val credifyIdentity = getIdentity(Source.CREDIFY_INDIVIDUAL)

            credifyIdentity?.let {
                val email = it.profile.emails.firstOrNull()

                email?.let { emailField ->
                    return getProfileFieldConfirmationStatus(
                        emailField.verified,
                        credifyIdentity.securingStatus
                    )
                }
            }

            return ConfirmationStatus.NOT_CONFIRMED
        }

    val isNeedToVerifyEmail: Boolean
        get() = emailStatus == ConfirmationStatus.NOT_CONFIRMED

    /**
     * Mirrors emailStatus, using the first phone of the same identity.
     */
    val phoneStatus: ConfirmationStatus
        get() {
            val credifyIdentity = getIdentity(Source.CREDIFY_INDIVIDUAL)

            credifyIdentity?.let {
                val phone = it.profile.phones.firstOrNull()

                phone?.let { phoneField ->
                    return getProfileFieldConfirmationStatus(
                        phoneField.verified,
                        credifyIdentity.securingStatus
                    )
                }
            }

            return ConfirmationStatus.NOT_CONFIRMED
        }

    val credifyStatus: ConfirmationStatus
        get() = getIdentityConfirmationStatus(Source.CREDIFY_INDIVIDUAL)

    val facebookStatus: ConfirmationStatus
        get() = getIdentityConfirmationStatus(Source.FACEBOOK)

    val linkedInStatus: ConfirmationStatus
        get() = getIdentityConfirmationStatus(Source.LINKEDIN)

    /**
     * The first KYC identity only supplies a source; the status then comes from getIdentity on
     * that source, so a different non-obsoleted identity of the same source may decide the result.
     */
    val kycStatus: ConfirmationStatus
        get() {
            val kycIdentity = identities.firstOrNull { it.category == Category.KYC }
            kycIdentity?.let {
                return getIdentityConfirmationStatus(kycIdentity.source)
            }
            return ConfirmationStatus.NOT_CONFIRMED
        }

    /**
     * Obsoleted identities are not excluded here or in attachingIdentityList, unlike in
     * getIdentity.
     */
    val pendingSignatureList: List<Identity>
        get() = identities.filter { it.securingStatus == SecuringStatus.PENDING }

    val attachingIdentityList: List<Identity>
        get() = identities.filter { it.securingStatus == SecuringStatus.ATTACHING }

    val credifyIdentity: Identity?
        get() = getIdentity(Source.CREDIFY_INDIVIDUAL)

    /**
     * With a status, the first non-obsoleted exact match wins and filter is ignored. Without one,
     * statuses are tried in the filter's rank order. Example: for one source holding ATTACHED and
     * PENDING entries, LATEST returns the PENDING one and TRUSTED the ATTACHED one. Null comes
     * back when the source has no entries or every entry is obsoleted.
     */
    fun getIdentity(source: Source,
                    status: SecuringStatus? = null,
                    filter: FilterOption = FilterOption.LATEST
    ): Identity? {
        status?.let {
            return identities.firstOrNull { it.source == source && it.securingStatus == status && it.isObsoleted == false }
        }

        val filteredIdentityList = identities.filter { it.source == source }
        if (filteredIdentityList.isEmpty()) {
            return null
        }

        when (filter) {
            FilterOption.LATEST -> {
                return filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.PENDING && !it.isObsoleted}
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.ATTACHING && !it.isObsoleted }
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.ATTACHED && !it.isObsoleted }
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.DETACHING && !it.isObsoleted }
            }
            FilterOption.TRUSTED -> {
                return filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.ATTACHED && !it.isObsoleted }
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.ATTACHING && !it.isObsoleted }
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.PENDING && !it.isObsoleted }
                    ?: filteredIdentityList.firstOrNull { it: Identity -> it.securingStatus == SecuringStatus.DETACHING && !it.isObsoleted }
            }
        }
    }

    fun getIdentityById(identityId: String): Identity? {
        return identities.firstOrNull { it.id == identityId }
    }

    /**
     * Each identity already here is merged with the same-id identity from the incoming entity, or
     * with null when that has none. Identities only in the incoming entity are not added, while
     * id, invitation and recovery codes come from it. A differing id throws
     * IllegalArgumentException.
     */
    fun mergeWithHash(entity: Entity): Entity {
        if (this.id != entity.id) {
            throw IllegalArgumentException("The entity id does not match. Entity Id is ${entity.id}")
        } else {
            val deprecatedIdentityList = mutableListOf<Identity>()
            val updatedIdentities =
                identities.map { identity: Identity ->
                    val latestIdentity = entity.identities.firstOrNull{it.id == identity.id}
                    val mergedIdentity = identity.mergeWithHash(latestIdentity)

                    // Mark two attaching status identity as obsoleted.
                    if (mergedIdentity === identity && identity.securingStatus != SecuringStatus.PENDING) {
                        entity.getIdentity(identity.source, SecuringStatus.ATTACHING)?.let {
                            if (it.id != identity.id &&
                                identity.securingStatus == SecuringStatus.ATTACHING
                            ) {
                                // This flags the object held by this entity too, since no copy is
                                // made.
                                identity.isObsoleted = true
                            }
                        }
                        entity.getIdentity(identity.source, SecuringStatus.ATTACHED)?.let {
                            if (it.id != identity.id &&
                                identity.securingStatus == SecuringStatus.ATTACHED
                            ) {
                                // An ATTACHED identity is dropped when the incoming entity holds a
                                // different ATTACHED one for the source.
                                deprecatedIdentityList.add(mergedIdentity)
                            }
                        }
                    }

                    mergedIdentity
                }.toMutableList()

            // Removal runs after mapping because the mapped list does not exist until map
            // finishes.
            deprecatedIdentityList.forEach{
                updatedIdentities.remove(it)
            }

            return Entity(entity.id, entity.invitationCode, entity.recoveryCode, updatedIdentities)
        }
    }

    /**
     * Mutates this entity and returns it. With no identity for the source, the raw one is
     * appended. When both the latest and the raw are PENDING, the raw replaces the latest.
     * Otherwise the raw merges into the entry with the same id, or into a clone of the latest
     * carrying the raw id.
     */
    fun mergeRawIdentity(rawIdentity: Identity): Entity {
        val latestIdentity = this.getIdentity(rawIdentity.source)

        if (latestIdentity == null) {
            this.addIdentity(rawIdentity)
        } else {
            // If both the latest identity and the raw identity are pending, we should overwrite it.
            if (latestIdentity.securingStatus == SecuringStatus.PENDING &&
                rawIdentity.securingStatus == SecuringStatus.PENDING) {
                this.mergeRawIdentity(latestIdentity, rawIdentity)
            } else {
                val identity = this.getIdentityById(rawIdentity.id)
                if (identity == null) {
                    // The clone is not taken from the list, so the merged copy is appended and
                    // latestIdentity stays alongside it.
                    mergeRawIdentity(latestIdentity.clone(rawIdentity.id), rawIdentity)
                } else {
                    mergeRawIdentity(identity, rawIdentity)
                }
            }
        }

        return this
    }

    /**
     * Returns an empty string when no CREDIFY_INDIVIDUAL identity exists.
     */
    fun getDisplayName(resources: Resources, resId: Int, isUsingEnglishName: Boolean): String {
        val identity = getIdentity(Source.CREDIFY_INDIVIDUAL)
        identity?.let {
            return it.profile.getDisplayName(resources, resId, isUsingEnglishName)
        }
        return ""
    }

    /**
     * Does nothing when the source has no identity. The clone takes id, category, source, hash and
     * status from hashedIdentity, and the rest from the latest entry.
     */
    fun updateIdentity(hashedIdentity: Identity, email: String, verified: Boolean) {
        getIdentity(hashedIdentity.source)?.let {
            val latestIdentity = it
            val mergedIdentity = latestIdentity.clone(
                id = hashedIdentity.id,
                category = hashedIdentity.category,
                source = hashedIdentity.source,
                hash = hashedIdentity.hash,
                securingStatus = hashedIdentity.securingStatus
            ).apply {
                updateEmailVerified(email, verified)
            }

            // On the same id, the in-list entry is updated too and then replaced by the merged
            // clone. On a new id, the clone is appended and the old entry is kept.
            if (latestIdentity.id == mergedIdentity.id) {
                latestIdentity.apply {
                    updateEmailVerified(email, verified)
                }
                mergeRawIdentity(latestIdentity, mergedIdentity)
            } else {
                addIdentity(mergedIdentity)
            }
        }
    }

    /**
     * Same flow as the email overload, applied to phone number and country code.
     */
    fun updateIdentity(hashedIdentity: Identity, phoneNumber: String, countryCode: String, verified: Boolean) {
        getIdentity(hashedIdentity.source)?.let {
            val latestIdentity = it
            val mergedIdentity = latestIdentity.clone(
                id = hashedIdentity.id,
                category = hashedIdentity.category,
                source = hashedIdentity.source,
                hash = hashedIdentity.hash,
                securingStatus = hashedIdentity.securingStatus
            ).apply {
                updatePhoneNumberVerified(phoneNumber, countryCode, verified)
            }
            if (latestIdentity.id == mergedIdentity.id) {
                latestIdentity.apply {
                    updatePhoneNumberVerified(phoneNumber, countryCode, verified)
                }
                mergeRawIdentity(latestIdentity, mergedIdentity)
            } else {
                addIdentity(mergedIdentity)
            }
        }
    }

    /**
     * True only for a non-obsoleted identity with exactly this status, since the status argument
     * bypasses the filter ranking.
     */
    fun hasSecuringStatus(source: Source, securingStatus: SecuringStatus): Boolean {
        return getIdentity(source, securingStatus).run {
            this != null
        }
    }

    private fun removeIdentity(identity: Identity) {
        // The cast only works when the list passed to the constructor is a java.util.ArrayList; a
        // list from emptyList() or listOf() throws ClassCastException here and in addIdentity.
        synchronized(identities) {
            (identities as ArrayList<Identity>).remove(identity)
        }
    }

    fun addIdentity(identity: Identity) {
        synchronized(identities) {
            (identities as ArrayList<Identity>).add(identity)
        }
    }

    /**
     * Removing before adding keeps a single entry for the identity and moves the merged one to the
     * end of the list.
     */
    private fun mergeRawIdentity(source: Identity, mergeBy: Identity) {
        val updatedIdentity = source.mergeWithRaw(mergeBy)
        removeIdentity(source)
        addIdentity(updatedIdentity)
    }

    /**
     * PENDING maps to NOT_CONFIRMED, ATTACHING to CONFIRMED and ATTACHED to COMPLETED. DETACHING,
     * any other status and a missing identity give NOT_CONFIRMED.
     */
    private fun getIdentityConfirmationStatus(source: Source): ConfirmationStatus {
        getIdentity(source)?.let {
            return when (it.securingStatus) {
                SecuringStatus.PENDING -> ConfirmationStatus.NOT_CONFIRMED
                SecuringStatus.ATTACHING -> ConfirmationStatus.CONFIRMED
                SecuringStatus.ATTACHED -> ConfirmationStatus.COMPLETED
                else -> ConfirmationStatus.NOT_CONFIRMED
            }
        }

        return ConfirmationStatus.NOT_CONFIRMED
    }

    private fun getProfileFieldConfirmationStatus(
        verified: Boolean, securingStatus: SecuringStatus
    ): ConfirmationStatus {
        // Order matters: DETACHING is checked before verified, so a verified field on a DETACHING
        // identity reports DETACHING. A verified field on ATTACHING gives CONFIRMED, and an
        // unverified one on ATTACHED gives NOT_CONFIRMED.
        return if (verified && securingStatus == SecuringStatus.ATTACHED) {
            ConfirmationStatus.COMPLETED
        } else if (securingStatus == SecuringStatus.DETACHING) {
            ConfirmationStatus.DETACHING
        } else if (verified) {
            ConfirmationStatus.CONFIRMED
        } else {
            ConfirmationStatus.NOT_CONFIRMED
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()

        sb.append("Id: $id" + " \n")
        sb.append("Invitation code: $invitationCode" + " \n")
        sb.append("Recovery code: $recoveryCode" + " \n")
        sb.append("===========================\n")
        sb.append("Identity list \n")

        // Each identity is followed by a separator line, in list order.
        for (identity in identities) {
            sb.append(identity.toString() + "\n")
            sb.append("===========================\n")
        }

        return sb.toString()
    }

    /**
     * Within one status rank, the earliest non-obsoleted entry in the list wins.
     */
    enum class FilterOption {
        TRUSTED, // find identity with securing status (attached > attaching > pending > detaching)
        LATEST // find identity with securing status (pending > attaching > attached > detaching)
    }
}
