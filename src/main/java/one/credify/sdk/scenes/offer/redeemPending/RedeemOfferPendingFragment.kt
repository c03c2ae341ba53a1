/*
 * Shows the waiting page for an offer redemption that awaits approval, and lets the user cancel it
 * or ask the host app to start over. create stores the campaign, approval id and profile in the
 * arguments, and getInputData validates them into lateinit fields that setupView and the callbacks
 * read. The cancel button sends the approval id to the lazily built presenter. The presenter
 * answers through cancelTransactionSuccess, which replaces this page with the cancel page, or
 * through cancelTransactionFailed, which shows the error. Back, close and bad arguments finish the
 * whole activity.
 */
package one.credify.sdk.scenes.offer.redeemPending

import android.content.Intent
import android.os.Bundle
import android.view.View

import one.credify.sdk.extension.updateTextBold
import one.credify.sdk.extension.updateTextColor
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.util.StringUtils
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.base.view.OfferImageView
import one.credify.sdk.scenes.offer.redeemCancel.RedeemOfferCancelFragment
import one.credify.sdk.utils.StringUtil
import one.credify.sdk.widget.AppMainButton
import one.credify.sdk.widget.AppMainFlatButton
import one.credify.sdk.widget.AppNormalTextView

class RedeemOfferPendingFragment :
    SDKMVPBaseFragment<RedeemOfferPendingContract.View, RedeemOfferPendingContract.Presenter>(),
    RedeemOfferPendingContract.View {

    companion object {
        private const val INTENT_OFFER_CAMPAIGN = "INTENT_OFFER_CAMPAIGN"
        private const val INTENT_APPROVAL_ID = "INTENT_APPROVAL_ID"
        private const val INTENT_USER_PROFILE = "INTENT_USER_PROFILE"

        fun create(campaign: OfferCampaign, approvalId: String, userProfile: UserProfile): RedeemOfferPendingFragment {
            val screen = RedeemOfferPendingFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable(INTENT_OFFER_CAMPAIGN, campaign)
            bundle.putSerializable(INTENT_APPROVAL_ID, approvalId)
            bundle.putSerializable(INTENT_USER_PROFILE, userProfile)
            screen.arguments = bundle
            return screen
        }
    }

    /**
     * These are filled only by getInputData, while setupView and cancelTransactionSuccess read
     * them, so either throws if validation never assigned them.
     */
    private lateinit var mCampaign: OfferCampaign
    private lateinit var mApprovalId: String
    private lateinit var mUserProfile: UserProfile

    override val mIsHandleBackPressedEnable: Boolean = true

    /**
     * Built on first use from the shared SDK's offer use case, and given the base fragment's
     * disposables so its subscriptions live in this screen's container.
     */
    override val mPresenter: RedeemOfferPendingContract.Presenter by lazy {
        val sdk = SharedObject.getInstance().sdk
        RedeemOfferPendingPresenter(
            mOfferUseCase = sdk.offerUseCase,
            mDisposable = disposables
        )
    }

    /**
     * The fragment is its own view, so presenter results land on the two callback overrides at the
     * bottom of this class.
     */
    override val mView: RedeemOfferPendingContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_redeem_offer_pending

    override fun setupView() {
        initHeaderBarView(view!!.findViewById(R.id.hbvHeaderBar))

        view!!.findViewById<OfferImageView>(R.id.ivOfferImage)?.let {
            it.bind(
                imageUrl = mCampaign.thumbnailUrl,
                logoUrl = mCampaign.consumer.logoUrl,
                name = mCampaign.name
            )
        }

        view!!.findViewById<AppNormalTextView>(R.id.tvMessage1)?.let {
            val bankerName =  mUserProfile.name?.toString() ?: ""
            // The market name on SharedObject takes priority, and only when it is null does the
            // app label from StringUtils fill the placeholder.
            val appName =
                SharedObject.getInstance().marketName
                    ?: StringUtils.getApplicationName(it.context)

            it.text = getString(
                R.string.credify_sdk_offer_redeem_pending_message_1,
                bankerName,
                appName
            )

            it.updateTextBold(bankerName)
        }

        view!!.findViewById<AppNormalTextView>(R.id.tvMessage2)?.let {
            val appName =
                SharedObject.getInstance().marketName
                    ?: StringUtils.getApplicationName(it.context)

            it.text = getString(
                R.string.credify_sdk_offer_redeem_pending_message_2,
                appName
            )

            // Two separate calls bold the two placeholder phrases, and each phrase is read from
            // its own string resource.
            it.updateTextBold(getString(R.string.credify_sdk_offer_redeem_pending_message_2_your_profile_place_holder))
            it.updateTextBold(getString(R.string.credify_sdk_offer_redeem_pending_message_2_digital_passport_place_holder))
        }

        // Message 3 goes in its own view, below message 2.
        view!!.findViewById<AppNormalTextView>(R.id.tvMessage3)?.let {
            it.text = getString(R.string.credify_sdk_offer_redeem_pending_message_3)

            // Pairs the start-over phrase with a click handler and the theme's secondaryActive
            // colour, the same colour the cancel button uses below.
            it.updateTextColor(true, Triple(
                getString(R.string.credify_sdk_offer_redeem_pending_message_3_start_over_place_holder),
                View.OnClickListener { clickedView ->
                    // Tells the host app to start the redeem flow over
                    clickedView.context.sendBroadcast(Intent(StringUtil.formatReceiverAction(it.context, "BROADCAST_RECEIVER_REDEEM_OFFER_START_OVER")))
                },
                theme.color.secondaryActive
            ))
        }

        view!!.findViewById<AppMainFlatButton>(R.id.btnCancelTransaction)?.let{
            it.setOnClickListener {
                // Sends the approval id that getInputData validated; the result comes back through
                // cancelTransactionSuccess or cancelTransactionFailed, not here.
                mPresenter.cancelTransaction(mApprovalId)
            }

            it.setTextColor(theme.color.secondaryActive)
        }

        view!!.findViewById<AppMainButton>(R.id.btnClose)?.let{
            it.setOnClickListener{
                backScreen()
            }
        }

    }

    override fun getInputData(arguments: Bundle?) {
        arguments?.let {
            if(it.containsKey(INTENT_OFFER_CAMPAIGN)){
                val campaign = it.getSerializable(INTENT_OFFER_CAMPAIGN)
                // A missing or empty approval id is rejected below, as is a missing campaign or
                // profile, and each rejection finishes the activity.
                val approvalId = it.getString(INTENT_APPROVAL_ID)
                val userProfile = it.getSerializable(INTENT_USER_PROFILE)
                if (campaign is OfferCampaign && !approvalId.isNullOrEmpty() && userProfile is UserProfile) {
                    mCampaign = campaign
                    mApprovalId = approvalId
                    mUserProfile = userProfile
                } else {
                    backScreen()
                }
            } else {
                backScreen()
            }
        } ?: backScreen()
    }

    override fun backScreen() {
        activity?.finish()
    }

    override fun onBackPressed() {
        backScreen()
    }

    /** The header's close button ends the whole page too. */
    override fun closeScreen() = backScreen()

    override fun cancelTransactionSuccess() {
        // Opens the cancel page with the same campaign and profile, so it shows the same offer and
        // name as this page.
        nextScreen(RedeemOfferCancelFragment.create(mCampaign, mUserProfile), true, isAnimation = true)
    }

    override fun cancelTransactionFailed(credifyError: CredifyError) {
        // The error goes to the base class's showError; the page stays open and the cancel button
        // keeps its listener, so the user can try again.
        showError(credifyError)
    }

}
