/*
 * Validates phone numbers and submits updates through the use case on an IO thread, reporting the
 * result to the view on the main thread.
 */
package one.credify.sdk.scenes.account.changePhoneNumber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.extension.formatPhoneNumber
import one.credify.sdk.core.extension.isPhoneNumberValid
import one.credify.sdk.core.model.Phone
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class ChangePhoneNumberPresenter constructor(
    private val mPhoneNumberUseCase: PhoneNumberUseCaseProtocol,
    private val mDisposable: CompositeDisposable
): BasePresenter<ChangePhoneNumberContract.View>(), ChangePhoneNumberContract.Presenter {

    override fun isValidPhoneNumber(phoneNumber: String): Boolean {
        val formatted = phoneNumber.formatPhoneNumber()
        // Length is checked on the formatted string, inclusive 8 to 12; e.g. 7 characters fail
        // without calling isPhoneNumberValid.
        return formatted.length in 8..12 && formatted.isPhoneNumberValid()
    }

    override fun updatePhoneNumber(phone: Phone) {
        mView?.showProgressBar()
        // doOnEvent fires on success and on error before the subscribe callbacks, so the progress
        // bar shown above is dismissed in both cases.
        mPhoneNumberUseCase.updatePhoneNumber(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                mView?.dismissProgressBar()
            }
            .subscribe({
                // A false result is a failure with no error object; a thrown error is logged and
                // converted with CredifyError.from.
                if (it) {
                    mView?.onUpdatePhoneNumberSuccess(phone)
                } else {
                    mView?.onUpdatePhoneNumberFailed(null)
                }

            }, {
                Logger.d(CLASS_NAME, it.message, it)
                mView?.onUpdatePhoneNumberFailed(CredifyError.from(it))
            }).addTo(mDisposable)
    }
}
