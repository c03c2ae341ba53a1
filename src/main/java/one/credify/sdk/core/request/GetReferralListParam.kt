/*
 * Paging input for referrals, filtered by status and local id.
 */
package one.credify.sdk.core.request

class GetReferralListParam(
    val page: Int,
    val limit: Int,
    val status: String,
    val localId: String
)
