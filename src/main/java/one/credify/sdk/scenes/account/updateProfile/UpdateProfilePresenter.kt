/*
 * Presenter for a profile-update screen that runs account-update and address-lookup calls in the
 * background and reports their results to an attached view. Each request follows the same path: it
 * shows the progress bar, runs the use-case call on the io scheduler, and delivers the result on
 * the Android main thread. The progress bar is dismissed on success or error, and each
 * subscription joins the shared disposable so it can be cleared with the presenter. Form
 * selections live in mutable properties that the view reads and writes, while the country is
 * fixed.
 */
package one.credify.sdk.scenes.account.updateProfile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Country
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.util.DateUtils
import one.credify.sdk.core.util.LocaleUtils
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.AddressUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.base.CheckingVerificationPresenter
import one.credify.sdk.utils.StringUtil
import java.util.Date

class UpdateProfilePresenter(
    accountUseCase: AccountUseCaseProtocol,
    private val mAddressUseCase: AddressUseCaseProtocol,
    private val mOfferUseCase: OfferUseCaseProtocol,
    disposable: CompositeDisposable
) : CheckingVerificationPresenter<UpdateProfileContract.View>(accountUseCase, disposable), UpdateProfileContract.Presenter<UpdateProfileContract.View> {

    override var selectedDOB: Date? = null
    /**
     * Created on first access, and every later read returns that same instance; unlike region and
     * locality it cannot be reassigned.
     */
    override val selectedCountry: Country by lazy {
        Country("VNM", "Viet Nam")
    }
    override var selectedRegion: Region? = null
    override var selectedLocality: Locality? = null

    /**
     * Starts empty, so the first comparison against typed text sees no previous input.
     */
    override var lastInputtedDOB: String = ""

    /**
     * These getters query the use cases on every read rather than caching, so they always reflect
     * the current account and selected offer; the offer-based ones are null when no offer is
     * selected.
     */
    override val credifyId: String?
        get() = mAccountUseCase.getCredifyId()

    override val password: String?
        get() = mOfferUseCase.getSelectedOffer()?.password

    override val selectedOffer: OfferDetail?
        get() = mOfferUseCase.getSelectedOffer()

    override val useProfile: UserProfile?
        get() = mAccountUseCase.getUserProfile()

    override val dobFormatDate: String
        get() = LocaleUtils.getDobFormatDate()

    override fun updateProfile(
        updateScopeTypeList: List<UpdateProfileFragment.SupportedScopeType>,
        fullName: String?,
        dob: Date?,
        gender: String?,
        email: String?,
        country: Country?,
        region: Region?,
        locality: Locality?,
        address: String?
    ) {
        mView?.showProgressBar()
        mAccountUseCase
            .updateAccount(
                scopeList = updateScopeTypeList.map {
                    // Because this when is used as an expression, it must cover every scope type,
                    // so adding a constant to the enum will not compile until it is mapped here.
                    when (it) {
                        UpdateProfileFragment.SupportedScopeType.PROFILE -> "profile"
                        UpdateProfileFragment.SupportedScopeType.EMAIL -> "email"
                        UpdateProfileFragment.SupportedScopeType.ADDRESS -> "address"
                    }
                },
                fullName = fullName,
                dob = dob,
                gender = gender,
                email = email,
                country = country,
                region = region,
                locality = locality,
                address = address
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({
                // The second component of the result replaces the claims on the selected offer;
                // nothing is updated when no offer is selected, but success is still reported.
                mOfferUseCase.getSelectedOffer()?.updateClaimList(it.second)
                mView?.onUpdateProfileSuccess()
            }, {
                // Failures are logged and converted to CredifyError before the view is notified.
                Logger.d(CLASS_NAME, it.message, it)
                mView?.onUpdateProfileFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }

    /**
     * The country code is passed back with the list so the view can tell which request the result
     * belongs to. Errors are only logged, so apart from the progress bar closing, the view gets no
     * failure callback.
     */
    override fun getRegionList(countryCode: String) {
        mView?.showProgressBar()
        mAddressUseCase
            .getRegionList(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({ list: List<Region> ->
                mView?.onGetRegionListResult(countryCode, list)
            }, { error: Throwable ->
                Logger.d(CLASS_NAME, error.message, error)
            })
            .addTo(mDisposable)
    }

    /**
     * Only the region code is echoed back with the result, and as with regions, errors are only
     * logged.
     */
    override fun getLocalityList(countryCode: String, regionCode: String) {
        mView?.showProgressBar()
        mAddressUseCase
            .getLocalityList(countryCode, regionCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({ list: List<Locality> ->
                mView?.onGetLocalityListResult(regionCode, list)
            }, { error: Throwable ->
                Logger.d(CLASS_NAME, error.message, error)
            })
            .addTo(mDisposable)
    }

    override fun formatDOB(date: Date, pattern: String): String {
        return DateUtils.formatDate(date, pattern)
    }

    override fun formatDOB(
        oldText: String,
        newText: String,
        separator: String,
        pattern: String
    ): String {
        return StringUtil.formatText(oldText, newText, separator, pattern)
    }

    /**
     * The result is nullable, so callers must handle text that DateUtils cannot parse with the
     * given pattern.
     */
    override fun parseDOB(dateStr: String, pattern: String): Date? {
        return DateUtils.parseDate(dateStr, pattern)
    }

}
