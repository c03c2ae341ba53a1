/*
 * Shows the confirmation screen after an offer is redeemed, built from three models passed in the
 * fragment arguments. The companion factory packs a campaign, an approval and a user profile into
 * the arguments. getInputData reads them back and finishes the hosting activity if any is missing
 * or of the wrong type. setupView then fills the offer image, messages, consumer button, timestamp
 * and transaction ID rows from the three lateinit fields, so it relies on getInputData having
 * assigned them. Back press, header close and backScreen all end in finishing the activity.
 */
package one.credify.sdk.scenes.offer.redeemSuccess

import android.os.Bundle
import android.view.View
import one.credify.common.ui.custom.HeaderBarView
import one.credify.common.ui.custom.SpreadInsideTextView
import one.credify.sdk.extension.updateTextBold
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.Approval
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.util.StringUtils
import one.credify.sdk.extension.applyTheme
import one.credify.sdk.scenes.base.SDKBaseFragment
import one.credify.sdk.scenes.base.view.OfferImageView
import one.credify.sdk.utils.DrawableUtil
import one.credify.sdk.widget.AppMainButton
import one.credify.sdk.widget.AppNormalTextView
import one.credify.sdk.widget.AppSectionTitleTextView

class RedeemOfferSuccessFragment : SDKBaseFragment() {
    override fun getLayout(): Int {
        return R.layout.credify_sdk_fragment_redeem_offer_success
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))

        requireView().findViewById<OfferImageView>(R.id.ivOfferImage)?.run {
            this.bind(mCampaign.thumbnailUrl, mCampaign.consumer.logoUrl, mCampaign.name)
        }

        requireView().findViewById<AppNormalTextView>(R.id.tvMessage1)?.run {
            // A null profile name becomes an empty string, so the formatted message and the
            // bolding step still get a value.
            val userName = mUserProfile.name?.toString() ?: ""
            // The market name comes from SharedObject when set, and otherwise from the host
            // application's label.
            val marketName =
                SharedObject.getInstance().marketName ?: StringUtils.getApplicationName(this.context)

            this.text = getString(
                R.string.credify_sdk_offer_redeem_success_message_1,
                userName,
                marketName,
                mCampaign.consumer.name
            )

            this.updateTextBold(userName)
        }

        requireView().findViewById<AppNormalTextView>(R.id.tvMessage2)?.run {
            val marketName =
                SharedObject.getInstance().marketName ?: StringUtils.getApplicationName(this.context)
            this.text = getString(R.string.credify_sdk_offer_redeem_pending_message_2, marketName)

            // Both placeholder phrases are bolded on the same text in turn, each looked up from
            // resources so they match the wording inside the formatted message.
            var boldValue = getString(R.string.credify_sdk_offer_redeem_pending_message_2_your_profile_place_holder)
            this.updateTextBold(boldValue)

            boldValue = getString(R.string.credify_sdk_offer_redeem_pending_message_2_digital_passport_place_holder)
            this.updateTextBold(boldValue)
        }

        requireView().findViewById<AppMainButton>(R.id.btnOpenConsumerWebsite)?.run {
            this.text = getString(R.string.credify_sdk_offer_go_to_consumer_website, mCampaign.consumer.name)
        }

        requireView().findViewById<SpreadInsideTextView>(R.id.sitTimestamp)?.run {
            this.applyTheme(theme)
            // If appliedAt cannot be parsed, date is null and the timestamp row shows an empty
            // value.
            val date = StringUtils.parseToDate(mApproval.appliedAt)
            val value = date?.let { StringUtils.formatTo(it, StringUtils.getOfferRedeemedDateTimeFormat()) } ?: ""
            val title = getString(R.string.credify_sdk_offer_timestamp)
            this.bind(title, value)
        }

        requireView().findViewById<SpreadInsideTextView>(R.id.sitOfferID)?.run {
            this.applyTheme(theme)
            val title = getString(R.string.credify_sdk_offer_transaction_id)
            // The row titled transaction ID shows the approval's offerId.
            this.bind(title, mApproval.offerId)
        }

        // Clicking opens the consumer's appUrl through the base fragment's openWebSite, with the
        // true flag and 10000 passed unchanged.
        requireView().findViewById<AppMainButton>(R.id.btnOpenConsumerWebsite)?.setOnClickListener {
            this.openWebSite(this.mCampaign.consumer.appUrl, true, 10000)
        }

        // The detail panel's background shape is built in code, with both color entries set to the
        // theme's secondaryComponentBackground.
        requireView().findViewById<View>(R.id.vDetailBg)?.background = DrawableUtil.createRectangleShape(
           0, 5f, intArrayOf(this.theme.color.secondaryComponentBackground, this.theme.color.secondaryComponentBackground))

        requireView().findViewById<AppSectionTitleTextView>(R.id.tvDetailText)?.setTextColor(this.theme.color.secondaryActive)
    }

    override fun getInputData(arguments: Bundle?) {
        // Arguments without the campaign key skip all reads and close the screen.
        if (arguments?.containsKey(INTENT_OFFER_CAMPAIGN) == true) {
            val obj = arguments.getSerializable(INTENT_OFFER_CAMPAIGN)
            val approval = arguments.getSerializable(INTENT_APPROVAL)
            val userProfile = arguments.getSerializable(INTENT_USER_PROFILE)
            // All three values must have the expected types, or none of the fields is assigned and
            // the screen closes.
            if (obj is OfferCampaign && approval is Approval && userProfile is UserProfile) {
                mCampaign = obj
                mApproval = approval
                mUserProfile = userProfile
            } else {
                backScreen()
            }
        } else {
            backScreen()
        }
    }

    /**
     * Returning true opts this screen into its own back handling through onBackPressed.
     */
    override val mIsHandleBackPressedEnable: Boolean
        get() = true

    override fun onBackPressed() {
        this.backScreen()
    }

    /** The header's close button ends the whole page too. */
    override fun closeScreen() = backScreen()

    /**
     * Finishing the activity, not popping a fragment, means back, close and a bad input all leave
     * the whole page; with no attached activity the call does nothing.
     */
    override fun backScreen() {
        activity?.finish()
    }

    companion object {
        private const val INTENT_OFFER_CAMPAIGN = "INTENT_OFFER_CAMPAIGN"
        private const val INTENT_APPROVAL = "INTENT_APPROVAL"
        private const val INTENT_USER_PROFILE = "INTENT_USER_PROFILE"

        /**
         * Keys here match the ones getInputData reads, so this factory is how the screen's
         * arguments should be built.
         */
        fun create(
            campaign: OfferCampaign,
            approval: Approval,
            userProfile: UserProfile
        ): RedeemOfferSuccessFragment {
            val fragment = RedeemOfferSuccessFragment()
            val arguments = Bundle()
            arguments.putSerializable(INTENT_OFFER_CAMPAIGN, campaign)
            arguments.putSerializable(INTENT_APPROVAL, approval)
            arguments.putSerializable(INTENT_USER_PROFILE, userProfile)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Reading any of these before getInputData assigns them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCampaign: OfferCampaign
    private lateinit var mApproval: Approval
    private lateinit var mUserProfile: UserProfile
}
