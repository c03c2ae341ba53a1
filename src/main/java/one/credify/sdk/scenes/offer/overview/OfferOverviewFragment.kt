/*
 * Shows one offer with its image, benefit text, HTML description and an optional package list,
 * then sends the user on to account creation or login. create() packs the offer, profile and
 * optional values into the arguments bundle. getInputData reads them back, fills the lateinit
 * offer and profile, and hands a new OfferDetail to the presenter, leaving the screen if anything
 * is missing or of the wrong type. setupView relies on those fields, binds the views, wires the
 * Next button and logs the open event.
 */
package one.credify.sdk.scenes.offer.overview

import android.os.Bundle
import android.text.Html
import android.view.View
import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.account.create.CreateAccountFragment
import one.credify.sdk.scenes.account.login.LoginFragment
import one.credify.sdk.scenes.base.SDKLinkMovementMethod
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.base.SDKWebViewActivity
import one.credify.sdk.scenes.base.view.OfferImageView
import one.credify.sdk.scenes.offer.overview.view.PackageListView
import one.credify.sdk.widget.AppBoldTextView
import one.credify.sdk.widget.AppMainButton
import one.credify.sdk.widget.AppNormalTextView
import one.credify.sdk.widget.AppSmallTextView

/**
 * Instances come from create(), which packs the offer, profile and optional ids into the arguments
 * bundle; the public no-argument constructor is for Android recreating the fragment.
 */
class OfferOverviewFragment : SDKMVPBaseFragment<OfferOverviewContract.View, OfferOverviewContract.Presenter>(), OfferOverviewContract.View {
    /**
     * Adapts an InsurancePackage to a PackageListView row that shows the package name; the Next
     * button casts the checked row back to this type to recover the package.
     */
    class PackageInfo(val insurancePackage: InsurancePackage) : PackageListView.PackageInfo {
        override val info: String
            get() {
                return insurancePackage.name
            }
    }

    override fun getLayout(): Int {
        return R.layout.credify_sdk_fragment_offer_overview
    }

    /**
     * Built lazily on first use from the shared SDK's use cases, and it adds its subscriptions to
     * this fragment's disposables container.
     */
    override val mPresenter: OfferOverviewContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        OfferOverviewPresenter(
            sdk.offerUseCase,
            sdk.analyticUseCase,
            disposables
        )
    }
    override val mView: OfferOverviewContract.View
        get() {
            return this
        }
    /**
     * Set only in getInputData when both arguments have the right types; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mOffer: Offer
    private lateinit var mUserProfile: UserProfile
    private var mCredifyId: String? = null
    private var mMarketName: String? = null

    //region Public Methods
    override fun getInputData(arguments: Bundle?) {
        // Without arguments there is nothing to show, so the fragment leaves the screen and
        // returns before the lateinit fields are touched.
        if (arguments == null) {
            backScreen()
            return
        }

        // Receive Offer Object & User Profile
        if (arguments.containsKey(OFFER_INTENT) && arguments.containsKey(USER_PROFILE_INTENT)) {
            val inputOffer = arguments.getSerializable(OFFER_INTENT)
            val inputUserProfile = arguments.getSerializable(USER_PROFILE_INTENT)

            // The null default keeps these null when create() got no value for them, because
            // create() stores them only when they are non-null.
            mCredifyId = arguments.getString(CREDIFY_ID_INTENT, null)
            mMarketName = arguments.getString(MARKET_NAME, null)

            // Both values must also have the expected types; if either check fails, the fragment
            // leaves the screen.
            if (inputOffer is Offer && inputUserProfile is UserProfile) {
                mOffer = inputOffer
                mUserProfile = inputUserProfile
                // Only the offer and profile carry data here; an empty list, three nulls and
                // RedemptionResult.CANCELED fill the remaining parameters.
                mPresenter.selectOffer(
                    OfferDetail(
                        mOffer, ArrayList(), mUserProfile, null, null, null,
                        RedemptionResult.CANCELED
                    )
                )
            } else {
                backScreen()
            }
        } else {
            backScreen()
        }
    }

    override fun setupView() {
        // Header Bar
        val headerBarView = requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar)
        initHeaderBarView(headerBarView)

        // Offer Image
        val ivOfferImage = requireView().findViewById<OfferImageView>(R.id.ivOfferImage)
        ivOfferImage?.bind(
            mOffer.thumbnailUrl,
            mOffer.campaign.consumer.logoUrl,
            mOffer.campaign.name
        )

        // Texts
        val userName = mUserProfile.name?.toString() ?: ""

        val tvBenefitTo = requireView().findViewById<AppSmallTextView>(R.id.tvBenefitTo)
        tvBenefitTo?.text =
            if (userName.trim().isEmpty()) getString(R.string.credify_sdk_exclusive_for_you)
            else getString(R.string.credify_sdk_exclusive_for_x, userName)

        val tvBenefitInfo = requireView().findViewById<AppBoldTextView>(R.id.tvBenefitInfo)
        tvBenefitInfo?.text = mOffer.maxLevelString ?: ""

        val tvOfferDescription =
            requireView().findViewById<AppNormalTextView>(R.id.tvOfferDescription)
        // The campaign HTML becomes styled text, and the movement method's callback opens each
        // tapped link in SDKWebViewActivity.
        tvOfferDescription?.text = Html.fromHtml(mOffer.campaign.descriptionAsHtml)
        tvOfferDescription?.movementMethod = SDKLinkMovementMethod { url ->
            tvOfferDescription.let {
                SDKWebViewActivity.startActivity(it.context, url)
            }
        }
        tvOfferDescription?.setLinkTextColor(theme.color.secondaryActive)

        // Packages
        val packageListView = requireView().findViewById<PackageListView>(R.id.plvPackageList)
        packageListView?.let { plvPackageList ->
            // Rows
            val packageInfos =
                mOffer.campaign.product?.detail?.packageList?.map { PackageInfo(it) } ?: listOf()
            plvPackageList.bind(packageInfos)

            // Visibility
            plvPackageList.visibility = if (packageInfos.isEmpty()) View.GONE else View.VISIBLE
        }

        // Button Next
        val btnNext = requireView().findViewById<AppMainButton>(R.id.btnNext)
        btnNext?.setOnClickListener {
            // The row is read at click time and cast with as?, so when nothing is checked the
            // presenter receives null as the package.
            val selectedPackage =
                requireView().findViewById<PackageListView>(R.id.plvPackageList)?.checkedPackage as? PackageInfo

            // Select package
            mPresenter.selectInsurancePackage(selectedPackage?.insurancePackage)

            // A null or empty id leads to account creation, and any other id leads to login.
            if (mCredifyId.isNullOrEmpty()) {
                nextScreen(CreateAccountFragment.create(), true, false, false)
            } else {
                nextScreen(LoginFragment.create(), true, false, false)
            }
        }

        mPresenter.trackOfferOpenEvent()
    }
    //end region

    //region Companion
    companion object {
        /**
         * create() and getInputData must use these same keys for the arguments to round-trip.
         */
        private const val OFFER_INTENT = "OFFER_INTENT"
        private const val USER_PROFILE_INTENT = "USER_PROFILE_INTENT"
        private const val CREDIFY_ID_INTENT = "CREDIFY_ID_INTENT"
        private const val MARKET_NAME = "MARKET_NAME"

        /**
         * Null optional values are left out of the bundle, so getInputData falls back to its null
         * defaults.
         */
        fun create(
            offer: Offer,
            userProfile: UserProfile,
            credifyId: String?,
            marketName: String? = null
        ): OfferOverviewFragment {
            val fragment =
                OfferOverviewFragment()
            val bundle = Bundle()
            bundle.putSerializable(OFFER_INTENT, offer)
            bundle.putSerializable(USER_PROFILE_INTENT, userProfile)
            if (credifyId != null) {
                bundle.putString(CREDIFY_ID_INTENT, credifyId)
            }
            if (marketName != null) {
                bundle.putString(MARKET_NAME, marketName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    //endregion
}
