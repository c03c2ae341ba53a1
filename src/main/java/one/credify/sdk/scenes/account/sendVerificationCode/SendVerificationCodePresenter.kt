/*
 * Sends a verification code for a phone number or email through the matching use case on the io
 * scheduler and reports back to the attached view on the main thread. Both methods follow one
 * pattern: show progress, subscribe, hide progress on any outcome, then call the success or
 * failure callback. Each subscription is added to the shared CompositeDisposable.
 */
package one.credify.sdk.scenes.account.sendVerificationCode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Phone
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.EmailUseCaseProtocol
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

/**
 * Presenter of the screen Send verification code
 */
open class SendVerificationCodePresenter<V : SendVerificationCodeContract.View>(
    protected val mPhoneNumberUseCase: PhoneNumberUseCaseProtocol,
    protected val mEmailUseCase: EmailUseCaseProtocol,
    protected val mDisposable: CompositeDisposable
) : BasePresenter<V>(),
    SendVerificationCodeContract.Presenter<V> {

    /**
     * A true result means the code was sent. False is reported as a failure with a null error, and
     * a thrown error is logged and wrapped with CredifyError.from.
     */
    override fun sendCodeForVerifyingPhoneNumber(phone: Phone) {
        // Progress is hidden in doOnEvent after observeOn, so this runs on the main thread and
        // before either callback. mView is read with ?., so with no view attached these calls are
        // skipped while the request still runs.
        mView?.showProgressBar()
        mPhoneNumberUseCase.resendPhoneNumberVerificationCode(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                mView?.dismissProgressBar()
            }
            .subscribe({
                if (it) {
                    mView?.onSendCodeForVerifyingPhoneNumberSuccess(phone)
                } else {
                    mView?.onSendCodeForVerifyingPhoneNumberFailed(null)
                }
            }, {
                Logger.d(this.CLASS_NAME, it.message, it)
                mView?.onSendCodeForVerifyingPhoneNumberFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }

    /**
     * Same flow as the phone method, keyed on the email string, which is passed back unchanged on
     * success.
     */
    override fun sendCodeForVerifyingEmail(email: String) {
        mView?.showProgressBar()
        mEmailUseCase.resendEmailVerificationCode(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                mView?.dismissProgressBar()
            }
            .subscribe({
                if (it) {
                    mView?.onSendCodeForVerifyingEmailSuccess(email)
                } else {
                    mView?.onSendCodeForVerifyingEmailFailed(null)
                }
            }, {
                Logger.d(this.CLASS_NAME, it.message, it)
                mView?.onSendCodeForVerifyingEmailFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }
}
