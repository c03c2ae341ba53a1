/*
 * Checks email format with Android's `EMAIL_ADDRESS` pattern and submits updates through the email
 * use case. The work runs on the IO scheduler, and results reach the attached view on the main
 * thread. Each subscription is added to the composite disposable supplied by the caller.
 */
package one.credify.sdk.scenes.account.changeEmail

import android.util.Patterns
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.EmailUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class ChangeEmailPresenter(
    private val mEmailUseCase: EmailUseCaseProtocol,
    private val mDisposable: CompositeDisposable
) : BasePresenter<ChangeEmailContract.View>(),
    ChangeEmailContract.Presenter {

    override fun isValidEmail(email: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * The progress bar is shown before subscribing, and `doOnEvent` hides it on either success or
     * error. Each view call is skipped when no view is attached.
     */
    override fun updateEmail(email: String) {
        mView?.showProgressBar()
        mEmailUseCase
            .updateEmail(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                mView?.dismissProgressBar()
            }
            .subscribe(
                {
                    // A `false` result counts as failure with a null error, so the view shows its
                    // generic message.
                    if (it) mView?.onUpdateEmailSuccess(email)
                    else mView?.onUpdateEmailFailed(null)
                },
                {
                    // Errors are logged, then wrapped by `CredifyError.from` for the view.
                    Logger.d(CLASS_NAME, it.message, it)
                    mView?.onUpdateEmailFailed(CredifyError.from(it))
                }
            )
            .addTo(mDisposable)
    }
}
