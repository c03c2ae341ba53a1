package one.credify.sdk.scenes.account.create

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.core.utilities.StringUtils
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

    override val userProfile: UserProfile?
        get() = mAccountUseCase.getUserProfile()

    override fun isValidPassword(password: String): Boolean = StringUtils.isValidPassword(password)

    override fun sendCode() {
        val phone = userProfile?.phone
        if (phone == null) {
            mView?.onSendCodeFailed(null)
            return
        }
        mView?.showProgressBar()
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
     * On success the password is kept on the selected offer and the new account's id is cached as
     * the user's credify id, for the screens that follow.
     */
    override fun createAccount(password: String, code: String) {
        val phone = userProfile?.phone
        if (phone == null) {
            mView?.onCreateAccountFailed(null)
            return
        }
        mView?.showProgressBar()
        track(mAnalyticUseCase.trackStartRegisterDigitalPassportEvent())
        mAccountUseCase
            .createAccountWithPasswordViaIDPass(phone, password, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe(
                {
                    mOfferUseCase.setPassword(password)
                    SharedObject.instance.cacheCredifyId(it.guid)
                    track(mAnalyticUseCase.trackEndRegisterDigitalPassportEvent())
                    mView?.onCreateAccountSuccess()
                },
                {
                    Logger.d(CLASS_NAME, it.message, it)
                    mView?.onCreateAccountFailed(CredifyError.from(it))
                }
            )
            .addTo(mDisposable)
    }

    /** Fire-and-forget: a tracking failure never reaches the view. */
    private fun track(event: Single<Boolean>) {
        event.subscribeOn(Schedulers.io()).subscribe({ /*ignore*/ }, { /*ignore*/ }).addTo(mDisposable)
    }
}
