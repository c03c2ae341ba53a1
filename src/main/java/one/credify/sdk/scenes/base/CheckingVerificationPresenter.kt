/*
 * Decides whether the user must still verify the offer's scopes. It reads the offer's verify scope
 * list and asks the server only about the checked parts. It then hands the view a yes or no, along
 * with the same id, offer, profile and password it was given, so the view can go on with them.
 * Subclasses share the account use case and the disposable container.
 */
package one.credify.sdk.scenes.base

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.VerificationStatusParam
import one.credify.sdk.domain.AccountUseCaseProtocol

/**
 * The phone is verified with the account, so only an email ("email" scope) and a name ("profile"
 * scope) can still need verifying; the server tells which of them are verified.
 */
open class CheckingVerificationPresenter<V : CheckingVerificationContract.View>(
    protected val mAccountUseCase: AccountUseCaseProtocol,
    protected val mDisposable: CompositeDisposable
) : BasePresenter<V>(), CheckingVerificationContract.Presenter<V> {

    override val marketAccessToken: String
        get() = mAccountUseCase.getMarketApiKeyAccessToken()

    override fun checkVerification(externalEntityId: String, offer: Offer, userProfile: UserProfile, password: String) {
        val verifyScopeList = offer.verifyScopeList
        val checkEmail = verifyScopeList.contains("email")
        val checkName = verifyScopeList.contains("profile")
        // With neither scope there is nothing to ask; the answer is no at once, and no progress is
        // shown.
        if (!checkEmail && !checkName) {
            mView?.onCheckVerificationResult(false, externalEntityId, offer, userProfile, password)
            return
        }
        // The email the user keeps in the offer's claims (the one just saved), else the host's.
        val email = SharedObject.instance.selectedOffer?.claimList
            ?.firstOrNull { it.claimName == "email" }?.claimValue ?: userProfile.email
        mView?.showProgressBar()
        // An unchecked part is sent as null: for scopes ["email", "phone"] the param is (email,
        // null). The email is read from the shared selected offer, not from the offer argument.
        mAccountUseCase.checkVerificationStatus(
            VerificationStatusParam(if (checkEmail) email else null, if (checkName) userProfile.name else null)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({ status ->
                val shouldDoVerification =
                    (checkEmail && !status.isEmailVerify) || (checkName && !status.isNameVerified)
                // True when any checked part is unverified. With only email checked, isEmailVerify
                // false gives true, and isNameVerified is ignored.
                mView?.onCheckVerificationResult(shouldDoVerification, externalEntityId, offer, userProfile, password)
            }, {
                Logger.d(CLASS_NAME, it.message, it)
                mView?.onCheckVerificationFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }
}
