/*
 * Passes the referral result request straight to the referral use case, which does all the work;
 * this class only adapts ReferralApi to ReferralUseCaseProtocol.
 */
package one.credify.sdk.api.impl

import android.content.Context
import one.credify.sdk.CredifySDK
import one.credify.sdk.api.ReferralApi
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.domain.ReferralUseCaseProtocol

class ReferralApiImpl(private val mReferralUseCase: ReferralUseCaseProtocol) : ReferralApi {
    override fun showReferralResult(
        context: Context,
        userProfile: UserProfile,
        marketName: String?,
        callback: CredifySDK.OnShowReferralResultCallback
    ) = mReferralUseCase.showReferralResult(context, userProfile, marketName, callback)
}
