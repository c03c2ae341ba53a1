/*
 * Client application details; only uri and policyUri may be null.
 */
package one.credify.sdk.core.model

class OIDCAppInfo(
    val id: String,
    val clientId: String,
    val uri: String?,
    val name: String,
    val logoUri: String,
    val policyUri: String?,
    val requestScopes: List<String>,
    val clientScopes: List<String>
)
