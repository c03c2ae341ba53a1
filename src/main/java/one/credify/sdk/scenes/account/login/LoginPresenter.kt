/*
 * Logs in to the account whose credify id the use case holds, then fetches that account's keys and
 * claims with the same password, all in one chain run off the main thread. Progress is hidden on
 * the main thread on success or error, before the view hears the result. Every subscription,
 * tracking included, goes into the container the screen passed in.
 */
package one.credify.sdk.scenes.account.login

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.AnalyticUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class LoginPresenter(
    private val mAccountUseCase: AccountUseCaseProtocol,
    private val mOfferUseCase: OfferUseCaseProtocol,
    private val mAnalyticUseCase: AnalyticUseCaseProtocol,
    private val mDisposable: CompositeDisposable
) : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    override val userProfile: UserProfile?
        get() = mAccountUseCase.getUserProfile()

    /**
     * On success the account's claims (unlocked by the password's keys) go to the selected offer,
     * so the screens that follow ask only for what it lacks, and the password is kept on it.
     */
    override fun login(password: String) {
        val credifyId = mAccountUseCase.getCredifyId()
        // A null or empty id ends here with a null error; no progress was shown, so none needs
        // hiding.
        if (credifyId.isNullOrEmpty()) {
            mView?.onLoginFailed(null)
            return
        }
        mView?.showProgressBar()
        // The start event is sent before the request and the end event only after a success, so a
        // failed login leaves a start without an end.
        track(mAnalyticUseCase.trackStartLoginDigitalPassportEvent())
        mAccountUseCase
            .login(credifyId, password)
            .flatMap { mAccountUseCase.getEncryptedKeysAndDecrypt(password) }
            .flatMap { (_, encryption) -> mAccountUseCase.getEncryptedClaimAndDecrypt(encryption) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe(
                { claims ->
                    mOfferUseCase.getSelectedOffer()?.updateClaimList(claims)
                    // Claims and password are set before the view is told, so the screen it opens
                    // finds them on the offer. With no selected offer, the claims are dropped and
                    // the login still succeeds.
                    mOfferUseCase.setPassword(password)
                    track(mAnalyticUseCase.trackEndLoginDigitalPassportEvent())
                    mView?.onLoginSuccess()
                },
                {
                    Logger.d(CLASS_NAME, it.message, it)
                    mView?.onLoginFailed(CredifyError.from(it))
                }
            )
            .addTo(mDisposable)
    }

    /** Fire-and-forget: a tracking failure never reaches the view. */
    private fun track(event: Single<Boolean>) {
        event.subscribeOn(Schedulers.io()).subscribe({ /*ignore*/ }, { /*ignore*/ }).addTo(mDisposable)
    }
}
