/*
 * Declares the view and presenter contract for the verification-info screen, adding a
 * verification-status check to the send-verification-code contract; the check's outcome reaches
 * the view through one of two callbacks.
 */
package one.credify.sdk.scenes.account.verificationInfo

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.scenes.account.sendVerificationCode.SendVerificationCodeContract

class VerificationInfoContract {

    interface View : SendVerificationCodeContract.View {

        fun onCheckVerificationStatusSuccess(status: VerificationStatus)

        /**
         * The error defaults to null, so a failure can be reported without a CredifyError.
         */
        fun onCheckVerificationStatusFailed(error: CredifyError? = null)

    }

    interface Presenter : SendVerificationCodeContract.Presenter<View> {

        val marketName: String

        val userEmail: String?

        fun checkVerificationStatus(checkEmail: String?, checkName: UserName?, offer: Offer)

        fun hasAttachedCustomClaim(piiType: PIIType): Boolean

        /**
         * Picks which email to verify, given the one supplied by the market, which may be null.
         */
        fun selectEmailForVerification(emailFromMarket: String?): String?

    }

}
