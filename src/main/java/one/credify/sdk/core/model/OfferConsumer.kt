/*
 * The consumer running an offer campaign; Offer exposes its id and name as consumerId and
 * consumerName.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class OfferConsumer(
    val id: String,
    val name: String,
    val description: String?,
    val logoUrl: String,
    val appUrl: String,
    val category: List<String>?,
    val scopeNameList: List<String>
) : Serializable
