/*
 * Defines the pending-redeem screen's contract: the view asks the presenter to cancel an approval
 * and hears back through a success or a failure callback.
 */
package one.credify.sdk.scenes.offer.redeemPending

import one.credify.sdk.core.CredifyError
import one.credify.sdk.scenes.base.BaseContract

class RedeemOfferPendingContract {
    interface Presenter: BaseContract.Presenter<View> {
        fun cancelTransaction(approvalId: String)
    }

    interface View: BaseContract.View {
        fun cancelTransactionSuccess()
        fun cancelTransactionFailed(credifyError: CredifyError)
    }
}
