/*
 * Shows the page that follows a cancelled offer redemption: the offer's image, logo and name, and
 * a message naming the user from the profile. create puts the campaign and profile into the
 * arguments. getInputData type-checks them into the two lateinit fields, and setupView reads those
 * fields to fill the layout. Back press, header close and bad arguments all finish the hosting
 * activity, not just this fragment.
 */
package one.credify.sdk.scenes.offer.redeemCancel

import android.os.Bundle

import one.credify.sdk.extension.updateTextBold
import one.credify.sdk.R
import one.credify.sdk.core.model.OfferCampaign
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.base.SDKBaseFragment
import one.credify.sdk.scenes.base.view.OfferImageView
import one.credify.sdk.widget.AppNormalTextView

class RedeemOfferCancelFragment : SDKBaseFragment() {

    companion object {
        private const val INTENT_OFFER_CAMPAIGN = "INTENT_OFFER_CAMPAIGN"
        private const val INTENT_USER_PROFILE = "INTENT_USER_PROFILE"

        const val FULL_NAME: String = "one.credify.sdk.scenes.offer.redeemCancel.RedeemOfferCancelFragment"

        /**
         * Only this factory writes the private argument keys, so it is how to build arguments that
         * getInputData will accept.
         */
        fun create(campaign: OfferCampaign, userProfile: UserProfile): RedeemOfferCancelFragment {
            val screen = RedeemOfferCancelFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable(INTENT_OFFER_CAMPAIGN, campaign)
            bundle.putSerializable(INTENT_USER_PROFILE, userProfile)
            screen.arguments = bundle
            return screen
        }
    }

    /**
     * Both are set only by getInputData and read by setupView, so reading them before a successful
     * getInputData throws, as any unset lateinit does.
     */
    private lateinit var mCampaign: OfferCampaign
    private lateinit var mUserProfile: UserProfile

    override val mIsHandleBackPressedEnable: Boolean = true

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_redeem_offer_cancel

    override fun setupView() {
        initHeaderBarView(view!!.findViewById(R.id.hbvHeaderBar))

        view!!.findViewById<OfferImageView>(R.id.ivOfferImage)?.let {
            it.bind(
                imageUrl = mCampaign.thumbnailUrl,
                logoUrl = mCampaign.consumer.logoUrl,
                name = mCampaign.name
            )
        }

        view!!.findViewById<AppNormalTextView>(R.id.tvMessage)?.let {
            // A null name becomes an empty string, so the message never shows the word null.
            val bankerName =  mUserProfile.name?.toString() ?: ""
            it.text = getString(
                R.string.credify_sdk_offer_redeem_cancel_message,
                bankerName
            )
            it.updateTextBold(bankerName)
        }
    }

    override fun getInputData(arguments: Bundle?) {
        arguments?.let {
            if(it.containsKey(INTENT_OFFER_CAMPAIGN)){
                // A missing profile key gives null, which fails the type check below, so a bundle
                // with a campaign but no profile also ends at backScreen.
                val campaign = it.getSerializable(INTENT_OFFER_CAMPAIGN)
                val userProfile = it.getSerializable(INTENT_USER_PROFILE)
                if (campaign is OfferCampaign && userProfile is UserProfile) {
                    mCampaign = campaign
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

}
