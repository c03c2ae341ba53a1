package one.credify.sdk.model

import java.io.Serializable
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.UserProfile

/**
 * What the verification screen works on: the user's credify id, the selected offer, the profile
 * the host gave, the password of the account and the market token ("Bearer ...") for the
 * identity check.
 */
class VerificationInfo(
    val externalEntityId: String,
    val offer: Offer,
    val userProfile: UserProfile,
    val password: String,
    val marketAccessToken: String
) : Serializable
