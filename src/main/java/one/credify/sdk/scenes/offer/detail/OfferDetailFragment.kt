package one.credify.sdk.scenes.offer.detail

import android.os.Bundle
import android.widget.LinearLayout
import one.credify.common.ui.custom.HeaderBarView
import one.credify.common.ui.custom.ScopeItemView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.base.view.OfferImageView
import one.credify.sdk.scenes.offer.redeemCancel.RedeemOfferCancelFragment
import one.credify.sdk.scenes.offer.redeemPending.RedeemOfferPendingFragment
import one.credify.sdk.scenes.offer.redeemSuccess.RedeemOfferSuccessFragment
import one.credify.sdk.widget.AppBoldTextView
import one.credify.sdk.widget.AppMainButton

/**
 * The selected offer and the scopes it asks for, one row each with the user's claims in it: the
 * scopes the offer must have stay checked, the others can be left out, which evaluates the offer
 * again. Redeem signs the redemption with the keys the password unlocks and goes on to the success,
 * pending or cancel screen by its result.
 */
class OfferDetailFragment :
    SDKMVPBaseFragment<OfferDetailContract.View, OfferDetailContract.Presenter>(),
    OfferDetailContract.View {

    override val mPresenter: OfferDetailContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        OfferDetailPresenter(sdk.accountUseCase, sdk.offerUseCase, disposables)
    }

    override val mView: OfferDetailContract.View
        get() = this

    override val mIsHandleBackPressedEnable: Boolean = true

    private lateinit var mPassword: String
    private lateinit var mOfferDetail: OfferDetail
    /** Scope name -> its row, in the order the offer asks for them. */
    private val mScopeItems = LinkedHashMap<String, ScopeItemView>()

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_offer_detail

    override fun getInputData(arguments: Bundle?) {
        val password = arguments?.getString(PASSWORD_INTENT)
        val offerDetail = mPresenter.selectedOffer
        if (password.isNullOrEmpty() || offerDetail == null) {
            backScreen()
            return
        }
        mPassword = password
        mOfferDetail = offerDetail
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))
        val offer = mOfferDetail.offer
        requireView().findViewById<OfferImageView>(R.id.ivOfferImage)
            ?.bind(offer.thumbnailUrl, offer.campaign.consumer.logoUrl, offer.campaign.name)
        showLevel(offer.evaluationResult)

        val lnScopeList = requireView().findViewById<LinearLayout>(R.id.lnScopeList)
        mScopeItems.clear()
        lnScopeList?.removeAllViews()
        val scopeNames = (offer.mustHaveScopeList + offer.evaluationResult.requestedScopes).distinct()
        scopeNames.forEach { scopeName ->
            val scope = mPresenter.scopeOf(scopeName)
            val item = ScopeItemView(requireContext())
            lnScopeList?.addView(item)
            item.bind(
                scopeName = scope.displayName,
                claimList = claimItems(scope),
                isChecked = true,
                onCheckedChange = { _, _, _ -> mPresenter.evaluateOffer(checkedScopes()) },
                scopeTextColor = theme.color.primaryText,
                scopeCheckBoxColor = theme.color.secondaryActive,
                titleTextColor = theme.color.secondaryText,
                valueTextColor = theme.color.primaryText
            )
            // The scopes the offer must have cannot be left out.
            item.setCheckBoxEnable(!offer.mustHaveScopeList.contains(scopeName))
            mScopeItems[scopeName] = item
        }

        requireView().findViewById<AppMainButton>(R.id.btnRedeemOffer)?.setOnClickListener {
            mPresenter.redeemOffer(mPassword, checkedScopes())
        }
        mPresenter.evaluateOffer(checkedScopes())
    }

    override fun onBackPressed() {
        activity?.finish()
    }

    override fun backScreen() {
        onBackPressed()
    }

    /** A standard scope shows the user's claims in it, a scope of the offer its claim names. */
    private fun claimItems(scope: OfferScope): List<ScopeItemView.ClaimItemInfo> =
        if (scope.isCustom) scope.claims.map { ClaimItem(it.displayName ?: it.name, "") }
        else mOfferDetail.claimList.filter { it.scopeName == scope.name }.map { ClaimItem(it.claimName, it.claimValue) }

    private fun checkedScopes(): List<OfferScope> =
        mScopeItems.filter { it.value.isChecked() }.keys.map { mPresenter.scopeOf(it) }

    private fun showLevel(result: EvaluationResult) {
        requireView().findViewById<AppBoldTextView>(R.id.tvBenefitInfo)?.text =
            mOfferDetail.offer.campaign.levels.getOrNull(result.rank - 1) ?: ""
    }

    override fun onEvaluateOfferSuccess(result: EvaluationResult) {
        showLevel(result)
    }

    override fun onEvaluateOfferFailed(error: CredifyError?) {
        showError(error)
    }

    override fun onRedeemOfferResult(result: RedemptionResult, redeemOffer: RedeemOffer) {
        val campaign = mOfferDetail.offer.campaign
        val userProfile = mOfferDetail.userProfile
        val screen = when (result) {
            RedemptionResult.COMPLETED -> RedeemOfferSuccessFragment.create(campaign, redeemOffer.approval, userProfile)
            RedemptionResult.PENDING -> RedeemOfferPendingFragment.create(campaign, redeemOffer.approval.id, userProfile)
            RedemptionResult.CANCELED -> RedeemOfferCancelFragment.create(campaign, userProfile)
        }
        nextScreen(screen, true, false, true)
    }

    override fun onRedeemOfferFailed(error: CredifyError?) {
        showError(error)
    }

    private class ClaimItem(override val title: String, override val value: String) : ScopeItemView.ClaimItemInfo

    companion object {
        private const val PASSWORD_INTENT = "PASSWORD_INTENT"

        fun create(password: String): OfferDetailFragment {
            val fragment = OfferDetailFragment()
            fragment.arguments = Bundle().apply { putString(PASSWORD_INTENT, password) }
            return fragment
        }
    }
}
