/*
 * Serializable record of an offer consumer: identity, description, logo and app URLs, optional
 * categories, and scope names.
 */
package one.credify.core.model

import java.io.Serializable

class OfferConsumerModel(
    val id: String,
    val name: String,
    val description: String?,
    val logoUrl: String,
    val appUrl: String,
    val category: List<String>?,
    val scopeNameList: List<String>,
) : Serializable
