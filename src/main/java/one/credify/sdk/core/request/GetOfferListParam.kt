/*
 * Offer lookup input; localId and productTypes are required, and the other identifiers are
 * optional.
 */
package one.credify.sdk.core.request

class GetOfferListParam(
    val phoneNumber: String?,
    val countryCode: String?,
    val localId: String,
    val credifyId: String?,
    val productTypes: List<String>
)
