package one.credify.sdk.scenes.offer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import one.credify.common.ui.BaseActivity
import one.credify.sdk.R
import one.credify.sdk.CredifySDK
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.base.SDKBaseFragment
import one.credify.sdk.scenes.ekyc.vnpt.VNPTKYCActivity
import one.credify.sdk.scenes.offer.detailWithoutOIDC.vib.VIBOfferDetailWithoutOIDCFragment
import one.credify.sdk.scenes.offer.overview.OfferOverviewFragment
import one.credify.sdk.utils.StringUtil

/**
 * Hosts the native offer screens, starting with the offer overview (or, for a referral provider's
 * offer, its referral screen); the screens move on through the events their fragments publish.
 * The pending screen's "start over" broadcast brings the offer overview back, for the account the
 * flow has by then.
 */
class OfferActivity : BaseActivity() {

    override val fragmentContainerId: Int
        get() = R.id.flContainer

    private val mStartOverReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startOver()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.credify_sdk_activity_offer)
        registerReceiver(
            mStartOverReceiver,
            IntentFilter(StringUtil.formatReceiverAction(this, "BROADCAST_RECEIVER_REDEEM_OFFER_START_OVER"))
        )
        // After a recreation the fragment manager brings the screens back itself.
        if (savedInstanceState != null) return
        showOfferOverview()
    }

    private fun startOver() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        showOfferOverview()
    }

    private fun showOfferOverview() {
        val offer = intent.getSerializableExtra(OFFER_INTENT) as? Offer
        val userProfile = intent.getSerializableExtra(USER_PROFILE_INTENT) as? UserProfile
        if (offer == null || userProfile == null) {
            finish()
            return
        }
        val credifyId = SharedObject.instance.credifyId ?: intent.getStringExtra(CREDIFY_ID_INTENT)
        // An offer of a referral provider starts with its referral screen.
        showFirstScreen(
            when (SharedObject.instance.sdk.getReferralProvider(offer.providerId)) {
                CredifySDK.ReferralProviderType.OCB, CredifySDK.ReferralProviderType.VIP ->
                    VIBOfferDetailWithoutOIDCFragment.create(
                        credifyId,
                        offer,
                        Phone(userProfile.phone.phoneNumber, userProfile.phone.countryCode, false),
                        userProfile
                    )
                CredifySDK.ReferralProviderType.UNKNOW ->
                    OfferOverviewFragment.create(offer, userProfile, credifyId, intent.getStringExtra(MARKET_NAME_INTENT))
            }
        )
    }

    /** The identity check's result goes on to the verification screen as its "KYC_RESULT" fragment result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = data?.extras
        if (requestCode == KYC_REQUEST_CODE && resultCode == Activity.RESULT_OK && result != null) {
            supportFragmentManager.setFragmentResult(VNPTKYCActivity.KYC_RESULT, result)
        }
    }

    /** A screen that asks for it handles the back key itself. */
    override fun onBackPressed() {
        val fragment = topFragment as? SDKBaseFragment
        if (fragment != null && fragment.mIsHandleBackPressedEnable) fragment.onBackPressed()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        unregisterReceiver(mStartOverReceiver)
        // Reported once, when the activity really goes away (not on a configuration change).
        if (isFinishing) SharedObject.instance.sdk.offerPageClose()
        super.onDestroy()
    }

    companion object {
        private const val OFFER_INTENT = "OFFER_INTENT"
        private const val USER_PROFILE_INTENT = "USER_PROFILE_INTENT"
        private const val CREDIFY_ID_INTENT = "CREDIFY_ID_INTENT"
        private const val MARKET_NAME_INTENT = "MARKET_NAME_INTENT"
        /** The request code VerificationInfoFragment starts VNPTKYCActivity with. */
        private const val KYC_REQUEST_CODE = 10002

        fun showOffer(
            context: Context,
            offer: Offer,
            userProfile: UserProfile,
            credifyId: String?,
            marketName: String?
        ) {
            val intent = Intent(context, OfferActivity::class.java)
                .putExtra(OFFER_INTENT, offer)
                .putExtra(USER_PROFILE_INTENT, userProfile)
                .putExtra(CREDIFY_ID_INTENT, credifyId)
                .putExtra(MARKET_NAME_INTENT, marketName)
            // A context that is not an activity needs a new task to start one.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
