/*
 * One page of approvals with its page number, limit and total count.
 */
package one.credify.sdk.core.model

class OIDCApprovalPaging(
    val page: Int,
    val limit: Int,
    val totalCount: Int,
    val approvalList: List<OIDCApproval>
)
