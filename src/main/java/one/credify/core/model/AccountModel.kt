/*
 * Models a user account read from JSON through a Moshi-generated adapter, and works out from its
 * three identity lists how far each kind of identity has been confirmed. An identity in
 * `identities` counts as COMPLETED, one in `attachingIdentities` as CONFIRMED, and anything else
 * as NOT_CONFIRMED. Most derived properties check the lists in that order and return on the first
 * match. Every getter recomputes from the lists on each access and keeps no state, so reading
 * several of them scans the lists again each time.
 */
package one.credify.core.model

import com.squareup.moshi.JsonClass
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class AccountModel(
    val id: String,
    val externalProviders: List<ExternalProviderModel>?,
    val limiter: Int?,
    val recoveryCode: String?,
    val invitationCode: String,
    val identities: List<IdentityModel>?,
    val attachingIdentities: List<IdentityModel>?,
    val pendingIdentities: List<IdentityModel>?,
    val eos: EOSModel?
) {
    /**
     * Takes the last CREDIFY_INDIVIDUAL entry, so a later entry in the list wins over an earlier
     * one; null when the list is null or has no such entry.
     */
    val credify: IdentityModel?
        get() = identities?.lastOrNull { it.source == IdentitySource.CREDIFY_INDIVIDUAL }

    val attachingCredify: IdentityModel?
        get() = attachingIdentities?.lastOrNull { it.source == IdentitySource.CREDIFY_INDIVIDUAL }

    /**
     * Builds one profile field by field: each field takes the first non-empty value found while
     * walking the entries. The list is assembled as pending entries, then attaching entries, then
     * the current credify identity, so the earliest source that has a value wins. Example: pending
     * [A(name=null), B(name="x")] is reversed to [B, A], so B's name is taken. The result is
     * returned even when no entry contributes anything.
     */
    val mergedCredify: IdentityModel?
        get() {
            // Weight current => attaching => pending
            var pendingArr = pendingIdentities?.filter { it.source == IdentitySource.CREDIFY_INDIVIDUAL }?.reversed()
            var attachingArr = attachingIdentities?.filter { it.source == IdentitySource.CREDIFY_INDIVIDUAL }?.reversed()

            var res = AccountProfileModel()
            var arr = listOf<IdentityModel>()

            pendingArr?.let { arr = it }
            attachingArr?.let { arr += it }
            credify?.let { arr += it }

            arr.forEach {
                it.profile?.let { profileModel ->
                    if (res.name == null && profileModel.name != null)
                        res.name = profileModel.name
                    if (res.localName == null && profileModel.localName != null)
                        res.localName = profileModel.localName
                    // dob, emailAddress and nationality are checked for blankness, so a blank
                    // value can still be replaced by a later entry; name, localName, phone and
                    // location only skip null.
                    if (res.dob == null && !profileModel.dob.isNullOrBlank())
                        res.dob = profileModel.dob
                    if (res.emailAddress.isNullOrBlank() && !profileModel.emailAddress.isNullOrBlank())
                        res.emailAddress = profileModel.emailAddress
                    if (res.phone == null && profileModel.phone != null)
                        res.phone = profileModel.phone
                    if (res.location == null && profileModel.location != null)
                        res.location = profileModel.location
                    if (res.nationality.isNullOrBlank() && !profileModel.nationality.isNullOrBlank())
                        res.nationality = profileModel.nationality
                }
            }

            return IdentityModel(
                category = IdentityCategory.DID,
                source = IdentitySource.CREDIFY_INDIVIDUAL,
                profile = res
            )
        }



    /**
     * An empty email on the current identity is skipped and the lookup falls through to the
     * attaching identity. If both fail, the pending address is returned, and it may be null.
     */
    val trustedEmail: TrustedEmailStatus
        get() {
            credify?.profile?.emailAddress?.let {
                if (it.isNotEmpty())
                    return TrustedEmailStatus(
                        emailAddress = it,
                        status = ConfirmationStatus.COMPLETED
                    )
            }

            attachingCredify?.profile?.emailAddress?.let {
                if (it.isNotEmpty())
                    return TrustedEmailStatus(
                        emailAddress = it,
                        status = ConfirmationStatus.CONFIRMED
                    )
            }

            return TrustedEmailStatus(
                emailAddress = pendingEmailAddress,
                status = ConfirmationStatus.NOT_CONFIRMED
            )
        }

    /**
     * Unlike trustedEmail, any non-null phone is accepted here, with no emptiness check.
     */
    val trustedPhone: TrustedPhoneStatus
        get() {
            credify?.profile?.phone?.let {
                return TrustedPhoneStatus(
                    phone = it,
                    status = ConfirmationStatus.COMPLETED
                )
            }

            attachingCredify?.profile?.phone?.let {
                return TrustedPhoneStatus(
                    phone = it,
                    status = ConfirmationStatus.CONFIRMED
                )
            }

            return TrustedPhoneStatus(
                phone = pendingPhone,
                status = ConfirmationStatus.NOT_CONFIRMED
            )
        }

    /**
     * The attaching profile is used only when the current identity has no profile at all; a
     * current profile with a null name and dob still wins.
     */
    val trustedProfile: OIDCProfile?
        get() {
            credify?.profile?.let {
                return OIDCProfile(
                    name = it.name,
                    dob = it.dob
                )
            }

            attachingCredify?.profile?.let {
                return OIDCProfile(
                    name = it.name,
                    dob = it.dob
                )
            }

            return null
        }

    /**
     * Once the current identity has a profile, its location is returned even when that location is
     * null, and the attaching identity is not consulted.
     */
    val trustedLocation: LocationModel?
        get() {
            credify?.profile?.let {
                return it.location
            }

            attachingCredify?.profile?.let {
                return it.location
            }

            return null
        }

    /**
     * Same current-then-attaching precedence as the other status getters. The last matching entry
     * in each list is the one used.
     */
    val facebook: IdentityStatus
        get() {
            identities?.lastOrNull { it.source == IdentitySource.FACEBOOK }?.let {
                return IdentityStatus(it, ConfirmationStatus.COMPLETED)
            }

            attachingIdentities?.lastOrNull { it.source == IdentitySource.FACEBOOK }?.let {
                return IdentityStatus(it, ConfirmationStatus.CONFIRMED)
            }

            return IdentityStatus(null, ConfirmationStatus.NOT_CONFIRMED)
        }

    val linkedin: IdentityStatus
        get() {
            identities?.lastOrNull { it.source == IdentitySource.LINKEDIN }?.let {
                return IdentityStatus(it, ConfirmationStatus.COMPLETED)
            }

            attachingIdentities?.lastOrNull { it.source == IdentitySource.LINKEDIN }?.let {
                return IdentityStatus(it, ConfirmationStatus.CONFIRMED)
            }

            return IdentityStatus(null, ConfirmationStatus.NOT_CONFIRMED)
        }

    /**
     * Matches on category KYC instead of source, so any KYC identity counts regardless of its
     * provider.
     */
    val onfido: IdentityStatus
        get() {
            identities?.lastOrNull { it.category == IdentityCategory.KYC }?.let {
                return IdentityStatus(it, ConfirmationStatus.COMPLETED)
            }

            attachingIdentities?.lastOrNull { it.category == IdentityCategory.KYC }?.let {
                return IdentityStatus(it, ConfirmationStatus.CONFIRMED)
            }

            return IdentityStatus(null, ConfirmationStatus.NOT_CONFIRMED)
        }

    companion object {
        /**
         * Builds a fresh instance on each access. On it the identity getters report NOT_CONFIRMED,
         * while emailStatus and phoneStatus report COMPLETED because nothing is pending or
         * attaching.
         */
        val emptyModel: AccountModel
            get() {
                return AccountModel(
                    id = "",
                    externalProviders = listOf(),
                    limiter = null,
                    identities = listOf(),
                    pendingIdentities = listOf(),
                    invitationCode = "",
                    recoveryCode = null,
                    attachingIdentities = listOf(),
                    eos = null
                )
            }
    }

    /**
     * True only when emailStatus is COMPLETED and neither identity list holds a KYC entry.
     */
    val isKycEnabled: Boolean
        get() {
            if (!isKycAvailable) {
                return false
            }
            return kycStatus == ConfirmationStatus.NOT_CONFIRMED
        }

    val isKycAvailable: Boolean
        get() {
            if (emailStatus != ConfirmationStatus.COMPLETED) {
                return false
            }
            return true
        }

    val kycStatus: ConfirmationStatus
        get() = onfido.status

    /**
     * CONFIRMED needs an attaching credify identity whose email and phone are both not in the
     * CONFIRMED state. Example: an attaching identity with email "a@b" makes emailStatus
     * CONFIRMED, so this falls through to COMPLETED or NOT_CONFIRMED, depending on whether a
     * current credify identity exists.
     */
    val credifyStatus: ConfirmationStatus
        get() = if (attachingCredify != null &&
            (emailStatus != ConfirmationStatus.CONFIRMED && phoneStatus != ConfirmationStatus.CONFIRMED)
        )
            ConfirmationStatus.CONFIRMED
        else
            (if (credify != null)
                ConfirmationStatus.COMPLETED
            else
                ConfirmationStatus.NOT_CONFIRMED)

    /**
     * A non-empty pending email takes precedence over everything else. The attaching lookup uses
     * the first matching entry, whereas attachingCredify uses the last. With no pending or
     * attaching data the result defaults to COMPLETED.
     */
    val emailStatus: ConfirmationStatus
        get() {
            if (!pendingEmailAddress.isNullOrEmpty())
                return ConfirmationStatus.NOT_CONFIRMED
            attachingIdentities?.firstOrNull { it.source == IdentitySource.CREDIFY_INDIVIDUAL }
                ?.let { identity ->
                    identity.profile?.emailAddress?.let {
                        if (it.isNotEmpty()) {
                            return ConfirmationStatus.CONFIRMED
                        }
                    }
                }

            return ConfirmationStatus.COMPLETED
        }

    val phoneStatus: ConfirmationStatus
        get() {
            if (pendingPhone != null)
                return ConfirmationStatus.NOT_CONFIRMED
            // Any non-null phone on the first attaching credify entry counts, even when
            // pendingPhone is null.
            attachingIdentities?.firstOrNull { it.source == IdentitySource.CREDIFY_INDIVIDUAL }
                ?.let { identity ->
                    identity.profile?.phone?.let {
                        return ConfirmationStatus.CONFIRMED
                    }
                }
            return ConfirmationStatus.COMPLETED
        }

    val pendingEmailAddress: String?
        get() {
            // Only CREDIFY_INDIVIDUAL pending entries are considered, and the first one wins.
            return pendingIdentities
                ?.firstOrNull { it.source == IdentitySource.CREDIFY_INDIVIDUAL }
                ?.profile
                ?.emailAddress
        }

    val pendingPhone: PhoneModel?
        get() {
            // Takes the first pending entry of any source, not only CREDIFY_INDIVIDUAL, so it can
            // differ from the entry pendingEmailAddress reads.
            return pendingIdentities?.firstOrNull()?.profile?.phone
        }

    /**
     * Produces in-progress entries in a fixed order: attaching credify, then facebook, linkedin
     * and KYC. Each entry carries the account id and the time of this call, not the time the
     * identity was attached.
     */
    fun executingItems(): List<HistoryModel> {
        val items = arrayListOf<HistoryModel>()
        attachingCredify?.let {
            items.add(
                HistoryModel(
                    id = id,
                    type = HistoryType.IDENTITY_ATTACHING,
                    recordedAt = Calendar.getInstance().time,
                    detail = HistoryDetailModel(
                        identityType = IdentitySource.CREDIFY_INDIVIDUAL
                    )
                )
            )
        }

        // Local helper that appends to the enclosing items list, adding an entry only for
        // CONFIRMED, that is attaching, identities.
        fun addSocialHistory(status: ConfirmationStatus, source: IdentitySource) {
            if (status == ConfirmationStatus.CONFIRMED) {
                items.add(
                    HistoryModel(
                        id = id,
                        type = HistoryType.IDENTITY_ATTACHING,
                        recordedAt = Date(System.currentTimeMillis()),
                        detail = HistoryDetailModel(identityType = source)
                    )
                )
            }
        }

        addSocialHistory(facebook.status, IdentitySource.FACEBOOK)
        addSocialHistory(linkedin.status, IdentitySource.LINKEDIN)
        // The KYC status is recorded under the PASSPORT source.
        addSocialHistory(onfido.status, IdentitySource.PASSPORT)

        return items
    }

    val onfidoApplicant: String
        get() {
            // Matches the provider name against the ONFIDO constant's name. A match with a null
            // thirdPartyId throws NullPointerException from the !! operator.
            externalProviders?.firstOrNull { it.name == IdentityProvider.ONFIDO.name }?.let { return it.thirdPartyId!! }
            // Reached when externalProviders is null or has no matching provider, so callers must
            // expect an exception either way.
            throw Exception("External Providers Null")
        }
}
