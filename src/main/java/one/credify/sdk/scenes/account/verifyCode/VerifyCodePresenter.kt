/*
 * Checks a submitted code for a phone number or email and then, unless a custom claim of that type
 * is attached, pushes commitments for the identity that the check returns. Each method shows
 * progress first, runs the chain on the io scheduler, and dismisses progress on the main thread
 * whether it succeeds or fails. On success it updates the selected offer's claim list and then
 * reports to the attached view. Subscriptions go into the composite disposable passed to the
 * send-code base presenter, which also holds the phone and email use cases.
 */
package one.credify.sdk.scenes.account.verifyCode

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.PushCommitmentOption
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.ClaimUseCaseProtocol
import one.credify.sdk.domain.CommitmentUseCaseProtocol
import one.credify.sdk.domain.EmailUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.scenes.account.sendVerificationCode.SendVerificationCodePresenter

class VerifyCodePresenter(
  phoneNumberUseCase: PhoneNumberUseCaseProtocol,
  emailUseCase: EmailUseCaseProtocol,
  private val mCommitmentUseCase: CommitmentUseCaseProtocol,
  private val mOfferUseCase: OfferUseCaseProtocol,
  private val mClaimUseCase: ClaimUseCaseProtocol,
  disposable: CompositeDisposable
) : SendVerificationCodePresenter<VerifyCodeContract.View>(
  mPhoneNumberUseCase = phoneNumberUseCase,
  mEmailUseCase = emailUseCase, mDisposable = disposable
), VerifyCodeContract.Presenter {

  /**
   * Read from the offer use case on every access, not cached.
   */
  override val marketName: String get() = mOfferUseCase.getMarketName()

  override fun verifyPhoneNumber(phone: Phone, newPhone: Phone?, code: String) {
    mView?.showProgressBar()
    // A non-null newPhone is the number checked, so a number change verifies the new number;
    // otherwise the current phone is used.
    val willVerifyPhone = newPhone ?: phone
    mPhoneNumberUseCase.verifyPhoneNumber(willVerifyPhone, code)
      .flatMap {
        when {
          // With a custom phone claim attached, no commitments are pushed and success is reported
          // with an empty claim list.
          mClaimUseCase.hasAttachedCustomClaim(PIIType.PHONE) -> Single.just<List<Claim>>(emptyList())
          else -> mCommitmentUseCase.pushCommitments(
            identityId = it.id, password = mOfferUseCase.getSelectedOffer()?.password ?: "",
            options = PushCommitmentOption(true, false, false, false, false)
          )
        }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnEvent { _, _ -> mView?.dismissProgressBar() }
      .subscribe({
        // Skipped if no offer is selected. The view still gets the original phone and newPhone,
        // not the number that was checked.
        mOfferUseCase.getSelectedOffer()?.apply { updateClaimList(it) }
        mView?.onVerifyPhoneNumberSuccess(phone, newPhone, ArrayList(it))
      }, {
        // Failures from either the code check or the commitment push end here, after doOnEvent has
        // already dismissed progress.
        Logger.d(CLASS_NAME, it.message, it)
        mView?.onVerifyPhoneNumberFailed(CredifyError.from(it))
      }).addTo(mDisposable)
  }

  override fun verifyEmail(email: String, newEmail: String?, code: String) {
    mView?.showProgressBar()
    // Unlike the phone path, an empty newEmail also falls back to the current email, not only a
    // null one.
    val willVerifyEmail = if (newEmail.isNullOrEmpty()) email else newEmail
    mEmailUseCase.verifyEmail(willVerifyEmail, code)
      .flatMap {
        when {
          // Only the second commitment option flag is set here, while the phone path sets only the
          // first.
          mClaimUseCase.hasAttachedCustomClaim(PIIType.EMAIL) -> Single.just<List<Claim>>(emptyList())
          else -> mCommitmentUseCase.pushCommitments(
            identityId = it.id, password = mOfferUseCase.getSelectedOffer()?.password ?: "",
            options = PushCommitmentOption(false, true, false, false, false)
          )
        }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnEvent { _, _ -> mView?.dismissProgressBar() }
      .subscribe({
        // Skipped if no offer is selected, and the claims are applied before the view is notified.
        mOfferUseCase.getSelectedOffer()?.apply { updateClaimList(it) }
        mView?.onVerifyEmailSuccess(email, newEmail, ArrayList(it))
      }, {
        Logger.d(CLASS_NAME, it.message, it)
        // Raw errors are converted with CredifyError.from before they reach the view.
        mView?.onVerifyEmailFailed(CredifyError.from(it))
      }).addTo(mDisposable)
  }

}
