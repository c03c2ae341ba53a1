/*
 * Holds an entity's identities and derives per-source confirmation statuses, merged copies and
 * in-progress history entries from them. Most lookups go through getIdentity, which picks one
 * non-obsoleted identity per source using a status priority order. mergeWithHash builds a new
 * EntityModel from a remote copy. mergeRawIdentity and updateIdentity instead change the
 * identities list in place, removing and re-adding entries through removeIdentity and addIdentity.
 * Those two lock on the list and cast it to java.util.ArrayList.
 */
package one.credify.core.newmodel

import android.content.res.Resources
import java.util.Calendar
import java.util.Date
import one.credify.core.model.ConfirmationStatus
import one.credify.core.model.HistoryDetailModel
import one.credify.core.model.HistoryModel
import one.credify.core.model.HistoryType
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.SecuringStatusType

/**
 * The identities list is read by every method. getIdentityById, the pending and attaching lists
 * and mergeWithHash also see obsoleted entries, while getIdentity skips them.
 */
class EntityModel(
    val id: String,
    val invitationCode: String?,
    val recoveryCode: String?,
    val identities: List<IdentityModel> = ArrayList()
) {

    /**
     * Sets the status priority in getIdentity. LATEST tries PENDING, then ATTACHING, ATTACHED and
     * DETACHING; TRUSTED starts from ATTACHED instead.
     */
    enum class FilterOption {
        TRUSTED, LATEST
    }

    /**
     * Uses the LATEST order, so a PENDING identity of this source wins over an ATTACHED one.
     */
    val credifyIdentity: IdentityModel?
        get() {
            return getIdentity(IdentitySource.CREDIFY_INDIVIDUAL)
        }

    // Status of the first e-mail of the latest Credify identity.
    val emailStatus: ConfirmationStatus
        get() {
            val identity = getIdentity(IdentitySource.CREDIFY_INDIVIDUAL) ?: return ConfirmationStatus.NOT_CONFIRMED
            val email = identity.profile.emails?.firstOrNull() ?: return ConfirmationStatus.NOT_CONFIRMED
            // Example: a verified email on an ATTACHED identity gives COMPLETED, while on an
            // ATTACHING identity it gives CONFIRMED.
            return getProfileFieldConfirmationStatus(email.verified, identity.securingStatus)
        }
    /**
     * Also true when there is no identity or no email, since both fall back to NOT_CONFIRMED; an
     * unverified email on a DETACHING identity gives false.
     */
    val isNeedToVerifyEmail: Boolean get() = emailStatus == ConfirmationStatus.NOT_CONFIRMED

    // Status of the first phone of the latest Credify identity.
    val phoneStatus: ConfirmationStatus
        get() {
            val identity = getIdentity(IdentitySource.CREDIFY_INDIVIDUAL) ?: return ConfirmationStatus.NOT_CONFIRMED
            val phone = identity.profile.phones?.firstOrNull() ?: return ConfirmationStatus.NOT_CONFIRMED
            return getProfileFieldConfirmationStatus(phone.verified, identity.securingStatus)
        }
    val credifyStatus: ConfirmationStatus get() = getIdentityConfirmationStatus(IdentitySource.CREDIFY_INDIVIDUAL)
    val facebookStatus: ConfirmationStatus get() = getIdentityConfirmationStatus(IdentitySource.FACEBOOK)
    val linkedInStatus: ConfirmationStatus get() = getIdentityConfirmationStatus(IdentitySource.LINKEDIN)
    val kycStatus: ConfirmationStatus
        get() {
            // The source of the first KYC identity decides the status.
            val identity = identities.firstOrNull { it.category == IdentityCategory.KYC }
            // Only the first KYC entry in list order counts, even if it is obsoleted. The status
            // then comes from the LATEST identity of that source, which may be a different entry.
            return if (identity != null) {
                getIdentityConfirmationStatus(identity.source)
            } else {
                ConfirmationStatus.NOT_CONFIRMED
            }
        }

    /**
     * Unlike getIdentity, this list keeps obsoleted identities.
     */
    val pendingSignatureList get() = identities.filter { it.securingStatus == SecuringStatusType.PENDING }

    val attachingIdentityList get() = identities.filter { it.securingStatus == SecuringStatusType.ATTACHING }

    fun getIdentity(
        source: IdentitySource,
        status: SecuringStatusType? = null,
        filter: FilterOption = FilterOption.LATEST
    ): IdentityModel? {
        // With an explicit status, the first non-obsoleted match in list order is returned and
        // filter is ignored.
        if (status != null) return identities.find { it.source == source && it.securingStatus == status && !it.isObsoleted }
        val filteredList = identities.filter { it.source == source }
        // A non-empty list can still yield null when every entry is obsoleted or has none of the
        // four statuses, because each find then fails.
        if (filteredList.isEmpty()) return null
        return when (filter) {
            FilterOption.LATEST -> {
                // Example: with ATTACHED id A and PENDING id B for one source, LATEST returns B
                // and TRUSTED returns A.
                filteredList.find { it.securingStatus == SecuringStatusType.PENDING && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.ATTACHING && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.ATTACHED && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.DETACHING && !it.isObsoleted }
            }
            FilterOption.TRUSTED -> {
                filteredList.find { it.securingStatus == SecuringStatusType.ATTACHED && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.ATTACHING && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.PENDING && !it.isObsoleted }
                    ?: filteredList.find { it.securingStatus == SecuringStatusType.DETACHING && !it.isObsoleted }
            }
        }
    }

    fun getIdentityById(identityId: String): IdentityModel? {
        return identities.find { it.id == identityId }
    }

    /**
     * Throws IllegalArgumentException when the ids differ. Each local identity is merged with the
     * remote one of the same id, or with null if the remote has none. Identities present only
     * remotely are not added to the result.
     */
    fun mergeWithHash(entity: EntityModel): EntityModel {
        if (this.id != entity.id) throw IllegalArgumentException("The entity id does not match. Entity Id is ${entity.id}")
        val toBeRemoved = ArrayList<IdentityModel>()
        val identities = identities.map { identity ->
            val remoteIdentity = entity.identities.find { it.id == identity.id }
            val localAttachedIdentity = identity.mergeWithHash(remoteIdentity)
            // The supersede checks below run only when mergeWithHash handed back the very same
            // object and the local entry is not PENDING.
            if (localAttachedIdentity === identity && identity.securingStatus != SecuringStatusType.PENDING) {
                //New Identity record with the same source arrives with ATTACHING
                entity.getIdentity(identity.source, SecuringStatusType.ATTACHING)?.let {
                    // The local ATTACHING entry stays in the result but is flagged obsoleted. This
                    // flag is set on the receiver's own object, so the current entity changes too.
                    if (it.id != identity.id && identity.securingStatus == SecuringStatusType.ATTACHING) identity.isObsoleted =
                        true
                }
                entity.getIdentity(identity.source, SecuringStatusType.ATTACHED)?.let {
                    // A local ATTACHED entry replaced remotely by a different ATTACHED id is
                    // dropped from the result.
                    if (it.id != identity.id && identity.securingStatus == SecuringStatusType.ATTACHED) toBeRemoved.add(
                        localAttachedIdentity
                    )
                }
            }
            localAttachedIdentity
        }.toMutableList()
        // Removal happens after the map because the list only exists once map has built it; remove
        // matches with equals.
        toBeRemoved.forEach {
            identities.remove(it)
        }
        // Codes are taken from the remote entity. The list is a new ArrayList from toMutableList,
        // so addIdentity and removeIdentity work on the result.
        return EntityModel(entity.id, entity.invitationCode, entity.recoveryCode, identities)
    }

    /**
     * Changes this entity and returns it. With no identity of the source, the raw one is added. If
     * both the latest and the raw are PENDING, the raw is merged into the latest. Otherwise it is
     * merged into the entry with the raw id, or into a clone of the latest that carries the raw
     * id.
     */
    fun mergeRawIdentity(rawIdentity: IdentityModel): EntityModel {
        val latestIdentity = getIdentity(rawIdentity.source)
        // Doesn't have an identity of the same source.
        if (latestIdentity == null) {
            addIdentity(rawIdentity)
            return this
        }
        if (latestIdentity.securingStatus == SecuringStatusType.PENDING && rawIdentity.securingStatus == SecuringStatusType.PENDING) {
            mergeRawIdentity(latestIdentity, rawIdentity)
            return this
        }
        // There is an identity of the same source.
        val identityModel = getIdentityById(rawIdentity.id)
        // The identity has not created for the current active identity.
        if (identityModel == null) {
            // Create new IdentityModel from the current active identity
            val clonedIdentity = latestIdentity.clone(rawIdentity.id)
            // The latest entry stays in the list, and the merged clone is appended as a separate
            // entry.
            mergeRawIdentity(clonedIdentity, rawIdentity)
            return this
        }
        // The identity has been created for the current active identity.
        mergeRawIdentity(identityModel, rawIdentity)
        return this
    }

    /**
     * Removes the old object and appends the merged one, so the entry moves to the end of the
     * list. That order affects the first-match finds in getIdentity and kycStatus.
     */
    private fun mergeRawIdentity(clonedIdentity: IdentityModel, rawIdentity: IdentityModel) {
        clonedIdentity.mergeWithRaw(rawIdentity).also {
            removeIdentity(clonedIdentity)
            addIdentity(it)
        }
    }

    /**
     * Returns an empty string when there is no identity of that source.
     */
    fun getDisplayName(resources: Resources, resId: Int, isUsingEnglishName: Boolean): String {
        val credifyIdentity = getIdentity(IdentitySource.CREDIFY_INDIVIDUAL)
        return if (credifyIdentity != null) {
            credifyIdentity.profile.getDisplayName(resources, resId, isUsingEnglishName)
        } else ""
    }

    companion object {
        /**
         * This is a getter, so each access builds a new entity with its own empty ArrayList.
         */
        val emptyModel
            get() = EntityModel(
                id = "",
                invitationCode = "",
                recoveryCode = "",
                identities = ArrayList()
            )
    }

    /**
     * Every entry is timestamped with the current time. The attaching entry uses the identity id,
     * while the social entries use the entity id.
     */
    fun executingItems(): List<HistoryModel> {
        val items = ArrayList<HistoryModel>()
        getIdentity(IdentitySource.CREDIFY_INDIVIDUAL, SecuringStatusType.ATTACHING)?.let {
            val model = HistoryModel(
                id = it.id,
                type = HistoryType.IDENTITY_ATTACHING,
                recordedAt = Calendar.getInstance().time,
                detail = HistoryDetailModel(identityType = IdentitySource.CREDIFY_INDIVIDUAL)
            )
            items.add(model)
        }
        // Adds an entry only for CONFIRMED, which getIdentityConfirmationStatus returns when the
        // latest identity is ATTACHING.
        val addSocialHistory: (ConfirmationStatus, IdentitySource) -> Unit = { status, source ->
            if (status == ConfirmationStatus.CONFIRMED) {
                HistoryModel(
                    id = this.id,
                    type = HistoryType.IDENTITY_ATTACHING,
                    recordedAt = Date(System.currentTimeMillis()),
                    detail = HistoryDetailModel(identityType = source)
                ).let {
                    items.add(it)
                }
            }
        }
        addSocialHistory(this.facebookStatus, IdentitySource.FACEBOOK)
        addSocialHistory(this.linkedInStatus, IdentitySource.LINKEDIN)
        // A confirmed KYC identity is recorded with source PASSPORT, whatever its actual source.
        addSocialHistory(this.kycStatus, IdentitySource.PASSPORT)
        return items
    }

    /**
     * Uses the explicit-status lookup, so obsoleted entries never count.
     */
    fun hasSecuringStatus(source: IdentitySource, securingStatus: SecuringStatusType): Boolean {
        return getIdentity(source, securingStatus) != null
    }

    /**
     * Maps the LATEST identity's status: none or PENDING gives NOT_CONFIRMED, ATTACHING gives
     * CONFIRMED, ATTACHED gives COMPLETED, and DETACHING or anything else gives NOT_CONFIRMED.
     */
    private fun getIdentityConfirmationStatus(source: IdentitySource): ConfirmationStatus {
        return getIdentity(source)?.run {
            when (securingStatus) {
                SecuringStatusType.PENDING -> ConfirmationStatus.NOT_CONFIRMED
                SecuringStatusType.ATTACHING -> ConfirmationStatus.CONFIRMED
                SecuringStatusType.ATTACHED -> ConfirmationStatus.COMPLETED
                else -> ConfirmationStatus.NOT_CONFIRMED
            }
        } ?: ConfirmationStatus.NOT_CONFIRMED
    }

    private fun getProfileFieldConfirmationStatus(
        verified: Boolean,
        securingStatus: SecuringStatusType
    ): ConfirmationStatus {
        // Order matters here. DETACHING is tested before plain verified, so a verified field on a
        // DETACHING identity reports DETACHING rather than CONFIRMED.
        return when {
            verified && securingStatus == SecuringStatusType.ATTACHED -> ConfirmationStatus.COMPLETED
            securingStatus == SecuringStatusType.DETACHING -> ConfirmationStatus.DETACHING
            verified -> ConfirmationStatus.CONFIRMED
            else -> ConfirmationStatus.NOT_CONFIRMED
        }
    }

    /**
     * Clones the latest identity of the same source using the hashed identity's id, category,
     * source, hash and status, then sets the email's verified flag. On matching ids the current
     * entry is replaced; otherwise the clone is appended beside it. Nothing happens if the source
     * has no identity.
     */
    fun updateIdentity(hashedIdentity: IdentityModel, email: String, verified: Boolean) {
        getIdentity(hashedIdentity.source)?.let { currentIdentity ->
            val clonedIdentity = currentIdentity.clone(hashedIdentity.id, hashedIdentity.category, hashedIdentity.source, hashedIdentity.hash, hashedIdentity.securingStatus)
            val mergedIdentity = clonedIdentity.apply { updateEmailVerified(email, verified) }
            if (currentIdentity.id == mergedIdentity.id) mergeRawIdentity(currentIdentity, mergedIdentity)
            else addIdentity(mergedIdentity)
        }
    }

    /**
     * Same flow as the email overload, updating a phone number and country code instead.
     */
    fun updateIdentity(hashedIdentity: IdentityModel, phoneNumber: String, countryCode: String, verified: Boolean) {
        getIdentity(hashedIdentity.source)?.let { currentIdentity ->
            val clonedIdentity = currentIdentity.clone(hashedIdentity.id, hashedIdentity.category, hashedIdentity.source, hashedIdentity.hash, hashedIdentity.securingStatus)
            val mergedIdentity = clonedIdentity.apply { updatePhoneNumberVerified(phoneNumber, countryCode, verified) }
            if(currentIdentity.id == mergedIdentity.id) mergeRawIdentity(currentIdentity, mergedIdentity)
            else addIdentity(mergedIdentity)
        }
    }

    private fun removeIdentity(identity: IdentityModel) {
        // Removes the first element equal to the given one; nothing happens if none matches.
        synchronized(identities) {
            (identities as java.util.ArrayList<IdentityModel>).remove(identity)
        }
    }

    fun addIdentity(identity: IdentityModel) {
        // Same ArrayList cast as removeIdentity; adding to an entity built with an immutable list
        // throws instead of adding.
        synchronized(identities) {
            (identities as java.util.ArrayList<IdentityModel>).add(identity)
        }
    }
}
