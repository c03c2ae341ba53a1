/*
 * Status payload made of a required KYCStatus and an optional identity list, with helpers that
 * pick one identity by source or by category.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.KYCStatus

@JsonClass(generateAdapter = true)
data class KYCStatusResponseData(
    @Json(name="status")
    val status: KYCStatus,
    @Json(name="identities")
    val identities: List<NewIdentityEntity>?
) {

    /**
     * Treats an absent identities list as empty, so the lookups below never see null.
     */
    val identityList get() = identities ?: emptyList()

    /**
     * First identity whose source is CREDIFY_INDIVIDUAL, or null if none matches.
     */
    val credifyIdentity
        get() = identityList.find {
            it.source == IdentitySource.CREDIFY_INDIVIDUAL
        }

    /**
     * First identity in the KYC category, or null; this can be the same entry that credifyIdentity
     * returns.
     */
    val kycIdentity
        get() = identityList.find {
            it.category == IdentityCategory.KYC
        }

}
