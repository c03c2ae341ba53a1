package one.credify.sdk.core.request

/**
 * Fields in the order StartReferralRequest takes them; credifyId and packageCode may be null.
 */
class StartReferralParam(
    val credifyId: String?,
    val organizationId: String,
    val phoneNumber: String,
    val countryCode: String,
    val offerCode: String,
    val clientId: String,
    val localId: String,
    val packageCode: String?
)
