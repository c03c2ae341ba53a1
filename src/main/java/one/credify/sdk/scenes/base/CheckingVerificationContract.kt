package one.credify.sdk.scenes.base

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.UserProfile

/**
 * Whether the user still has to verify what the offer verifies (its verified scopes) before the
 * offer can be redeemed.
 */
class CheckingVerificationContract {
    interface View : BaseContract.View {
        /**
         * Gives back its inputs unchanged with the decision, so the view can build its next screen
         * without keeping them.
         */
        fun onCheckVerificationResult(
            shouldDoVerification: Boolean,
            externalEntityId: String,
            offer: Offer,
            userProfile: UserProfile,
            password: String
        )

        /**
         * The error is null when the failure gives none.
         */
        fun onCheckVerificationFailed(error: CredifyError?)
    }

    interface Presenter<in V : BaseContract.View> : BaseContract.Presenter<V> {
        /** The market's access token, without the "Bearer" prefix. */
        val marketAccessToken: String

        fun checkVerification(externalEntityId: String, offer: Offer, userProfile: UserProfile, password: String)
    }
}
