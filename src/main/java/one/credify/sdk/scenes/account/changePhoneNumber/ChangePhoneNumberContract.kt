/*
 * Declares the change-phone-number screen's MVP pair: the presenter validates input and submits a
 * new Phone, then reports the outcome to the view as success or failure.
 */
package one.credify.sdk.scenes.account.changePhoneNumber

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Phone
import one.credify.sdk.scenes.base.BaseContract

class ChangePhoneNumberContract {

    interface View : BaseContract.View {
        fun onUpdatePhoneNumberSuccess(phone: Phone)
        fun onUpdatePhoneNumberFailed(error: CredifyError?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun isValidPhoneNumber(phoneNumber: String): Boolean
        fun updatePhoneNumber(phone: Phone)
    }
}
