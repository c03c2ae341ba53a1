package one.credify.sdk.scenes.account.create

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.core.utilities.StringUtils
import one.credify.sdk.CredifySDK
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.AnalyticUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class CreateAccountPresenter(
    private val mAccountUseCase: AccountUseCaseProtocol,
    private val mPhoneNumberUseCase: PhoneNumberUseCaseProtocol,
    private val mOfferUseCase: OfferUseCaseProtocol,
    private val mAnalyticUseCase: AnalyticUseCaseProtocol,
    private val mDisposable: CompositeDisposable
) : BasePresenter<CreateAccountContract.View>(), CreateAccountContract.Presenter {

    /** Id of an account that was created and logged in to, but whose claims are not pushed yet. */
    private var mPendingCredifyId: String? = null

    override val userProfile: UserProfile?
        get() = mAccountUseCase.getUserProfile()

    override fun isValidPassword(password: String): Boolean = StringUtils.isValidPassword(password)

    override fun sendCode() {
        // Without a phone number, no request is sent and the view gets a failure with no error
        // attached.
        val phone = userProfile?.phone
        if (phone == null) {
            mView?.onSendCodeFailed(null)
            return
        }
        mView?.showProgressBar()
        // doOnEvent dismisses the progress bar on both success and error.
        mPhoneNumberUseCase
            .sendCodeForVerifyingPhoneNumberWithoutLogin(phone.toPhone())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe(
                {
                    // A false result is treated as a failure with no error attached.
                    if (it) mView?.onSendCodeSuccess() else mView?.onSendCodeFailed(null)
                },
                {
                    Logger.d(CLASS_NAME, it.message, it)
                    mView?.onSendCodeFailed(CredifyError.from(it))
                }
            )
            .addTo(mDisposable)
    }

    /**
     * The new account is logged in to, so the screens that follow act for it; its password is kept
     * on the selected offer and its id cached as the user's credify id. The host then pushes its
     * claims for the new account (PushClaimCallback) before the view hears of the success.
     */
    override fun createAccount(password: String, code: String) {
        val phone = userProfile?.phone
        if (phone == null) {
            mView?.onCreateAccountFailed(null)
            return
        }
        // An account that was already created and logged in to is not created again; a retry only
        // pushes its claims.
        mPendingCredifyId?.let {
            pushClaims(it)
            return
        }
        mView?.showProgressBar()
        track(mAnalyticUseCase.trackStartRegisterDigitalPassportEvent())
        // The login result is mapped back to the created account so the subscriber still receives
        // its guid.
        mAccountUseCase
            .createAccountWithPasswordViaIDPass(phone, password, code)
            .flatMap { created -> mAccountUseCase.login(created.guid, password).map { created } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe(
                {
                    // The password and id are stored before the push, so they are in place even if
                    // the push fails.
                    mOfferUseCase.setPassword(password)
                    SharedObject.instance.cacheCredifyId(it.guid)
                    track(mAnalyticUseCase.trackEndRegisterDigitalPassportEvent())
                    pushClaims(it.guid)
                },
                {
                    Logger.d(CLASS_NAME, it.message, it)
                    mView?.onCreateAccountFailed(CredifyError.from(it))
                }
            )
            .addTo(mDisposable)
    }

    /** Without a host callback there is nothing to push, and the account is ready as it is. */
    private fun pushClaims(credifyId: String) {
        val callback = SharedObject.instance.sdk.pushClaimCallback
        // The shared user is preferred; the account's own profile is only the fallback.
        val user = SharedObject.instance.user ?: userProfile
        if (callback == null || user == null) {
            mView?.onCreateAccountSuccess()
            return
        }
        callback.onPushClaim(credifyId, user, object : CredifySDK.PushClaimResultCallback {
            override fun onPushClaimResult(isSuccess: Boolean) {
                // On failure the id is kept, so the next createAccount call retries only the push.
                mPendingCredifyId = if (isSuccess) null else credifyId
                if (isSuccess) mView?.onCreateAccountSuccess() else mView?.onCreateAccountFailed(null)
            }
        })
    }

    /** Fire-and-forget: a tracking failure never reaches the view. */
    private fun track(event: Single<Boolean>) {
        // The result is never observed on the main thread because nothing reads it; errors are
        // swallowed.
        event.subscribeOn(Schedulers.io()).subscribe({ /*ignore*/ }, { /*ignore*/ }).addTo(mDisposable)
    }
}
