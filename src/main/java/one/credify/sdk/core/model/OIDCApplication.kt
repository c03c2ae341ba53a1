/*
 * Application entry with its scopes and categories; no field is nullable.
 */
package one.credify.sdk.core.model

class OIDCApplication(
    val id: String,
    val name: String,
    val logoUrl: String,
    val appUrl: String,
    val scopes: List<String>,
    val categories: List<OIDCConsumerCategory>
)
