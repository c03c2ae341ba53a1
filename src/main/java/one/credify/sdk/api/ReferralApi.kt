package one.credify.sdk.api

import android.content.Context
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.model.UserProfile

/**
 * Referral screens of the SDK. marketName may be null.
 */
interface ReferralApi {
    /** Shows the user's completed referrals that this device started, if any. */
    fun showReferralResult(
        context: Context,
        userProfile: UserProfile,
        marketName: String?,
        callback: CredifySDK.OnShowReferralResultCallback
    )
}
