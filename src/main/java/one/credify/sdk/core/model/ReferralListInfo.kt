/*
 * One page of referrals with its page number, limit and total count.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class ReferralListInfo(
    val page: Int,
    val limit: Int,
    val totalCount: Int,
    val referralList: List<Referral>
) : Serializable
