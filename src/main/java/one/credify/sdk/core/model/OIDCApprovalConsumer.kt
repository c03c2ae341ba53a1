/*
 * The consumer named in an OIDCApproval, with its categories; no field is nullable.
 */
package one.credify.sdk.core.model

class OIDCApprovalConsumer(
    val id: String,
    val name: String,
    val description: String,
    val appUrl: String,
    val logoUrl: String,
    val categoryList: List<OIDCConsumerCategory>
)
