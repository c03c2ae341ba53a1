/*
 * Presents the verification-info screen: it reads market and offer data from the offer use case
 * and asks the account use case whether the user's email and name are verified. The request runs
 * on an IO thread, and its result or a CredifyError is delivered to the view on the main thread.
 * Subscriptions go into the inherited mDisposable, and every view call is null-safe because mView
 * may be absent.
 */
package one.credify.sdk.scenes.account.verificationInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.UserName
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.core.request.VerificationStatusParam
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.ClaimUseCaseProtocol
import one.credify.sdk.domain.EmailUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.scenes.account.sendVerificationCode.SendVerificationCodePresenter

class VerificationInfoPresenter(phoneNumberUseCase: PhoneNumberUseCaseProtocol,
                                emailUseCase: EmailUseCaseProtocol,
                                private val mAccountUseCase: AccountUseCaseProtocol,
                                private val mOfferUseCase: OfferUseCaseProtocol,
                                private val mClaimUseCase: ClaimUseCaseProtocol,
                                disposable: CompositeDisposable) :
        SendVerificationCodePresenter<VerificationInfoContract.View>(phoneNumberUseCase, emailUseCase, disposable),
        VerificationInfoContract.Presenter {

    override val marketName: String
        get() = mOfferUseCase.getMarketName()

    /**
     * The value of the first claim named email in the selected offer, or null when no offer is
     * selected or it has no such claim.
     */
    override val userEmail: String?
        get() = mOfferUseCase.getSelectedOffer()?.claimList?.firstOrNull { it.claimName == "email" }?.claimValue

    override fun checkVerificationStatus(checkEmail: String?,
                                         checkName: UserName?,
                                         offer: Offer) {
        // Only fields whose scope the offer lists are sent; for example, scopes [email] with both
        // an email and a name given send the email and a null name.
        val verifyScopeList = offer.verifyScopeList
        var email: String? = null
        var name: UserName? = null
        if (verifyScopeList.contains("email")) email = checkEmail
        if (verifyScopeList.contains("profile")) name = checkName

        // An empty email counts as absent; with nothing to check, the view gets
        // VerificationStatus(false, false) and no request is made.
        if (!email.isNullOrEmpty() || name != null) {
            mView?.showProgressBar()
            // doOnEvent runs on both success and error, so the progress bar is dismissed before
            // either callback fires.
            val disposal = mAccountUseCase.checkVerificationStatus(VerificationStatusParam(email, name))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ -> mView?.dismissProgressBar() }
                    .subscribe(
                            { verificationStatus -> mView?.onCheckVerificationStatusSuccess(verificationStatus) }
                    ) { error: Throwable ->
                        Logger.d(CLASS_NAME, error.message, error)
                        mView?.onCheckVerificationStatusFailed(CredifyError.from(error))
                    }
            // Tracking the request in the shared disposable lets it be cancelled together with the
            // presenter's other subscriptions.
            disposal.addTo(mDisposable)
        } else mView?.onCheckVerificationStatusSuccess(VerificationStatus(false, false))
    }

    override fun hasAttachedCustomClaim(piiType: PIIType): Boolean {
        return mClaimUseCase.hasAttachedCustomClaim(piiType)
    }

    override fun selectEmailForVerification(emailFromMarket: String?): String? {
        // With a custom email claim attached, the market's email is used; otherwise the email
        // claim from the selected offer is used, which may be null.
        return if (hasAttachedCustomClaim(PIIType.EMAIL)) emailFromMarket else userEmail
    }

}
