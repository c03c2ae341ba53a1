/*
 * Describes a referral provider, compared by value as a data class; description, app URL and logo
 * may be null.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class ReferralProvider(
    val id: String,
    val name: String,
    val description: String?,
    val appUrl: String?,
    val logoUrl: String?,
) : Serializable
