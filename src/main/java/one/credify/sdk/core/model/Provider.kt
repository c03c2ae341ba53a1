/*
 * A serializable provider record: identity, optional description and links, offered scopes and
 * shareable basic profile types.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Provider(
    val id: String,
    val name: String,
    val description: String?,
    val appUrl: String?,
    val logoUrl: String?,
    val scopeList: List<OfferScope>,
    val shareableBasicProfile: List<PIIType>,
): Serializable
