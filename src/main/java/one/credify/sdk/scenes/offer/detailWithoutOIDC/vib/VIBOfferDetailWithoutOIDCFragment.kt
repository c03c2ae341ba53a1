/*
 * Shows an offer's image and benefit text, and starts a referral when the button is tapped. create
 * packs the credify id, offer, phone and profile into one serializable argument. getInputData
 * reads it back and leaves the screen if it is missing or of the wrong type. setupView binds the
 * views from it and builds the referral request. The presenter answers through
 * onStartReferralSuccess, which opens the deep link and finishes the activity, or through
 * onStartReferralFailed, which shows the error.
 */
package one.credify.sdk.scenes.offer.detailWithoutOIDC.vib

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.formatCountryCode
import one.credify.sdk.core.extension.formatPhoneNumber
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.StartReferralParam
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.base.view.OfferImageView
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

/**
 * Instances come from create so the arguments bundle is always set (the public no-argument
 * constructor is for Android, which recreates fragments with it).
 */
class VIBOfferDetailWithoutOIDCFragment : SDKMVPBaseFragment<VIBOfferDetailWithoutOIDCContract.View, VIBOfferDetailWithoutOIDCContract.Presenter>(), VIBOfferDetailWithoutOIDCContract.View {

    companion object {
        fun create(
            credifyId: String?,
            offer: Offer,
            phone: Phone,
            userProfile: UserProfile
        ): VIBOfferDetailWithoutOIDCFragment {
            return VIBOfferDetailWithoutOIDCFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        INTENT_INTERNAL_OFFER_INFO,
                        InternalOfferInfo(credifyId, offer, phone, userProfile)
                    )
                }
            }
        }

        private const val INTENT_INTERNAL_OFFER_INFO = "INTENT_INTERNAL_OFFER_INFO"
    }

    /**
     * Carries the four inputs as one Serializable under a single key; its fields must serialize
     * too for the Bundle to be saved.
     */
    private class InternalOfferInfo(
        val credifyId: String?,
        val offer: Offer,
        val phone: Phone,
        val userProfile: UserProfile
    ) : Serializable

    /**
     * setupView reads this, so it relies on getInputData having assigned it first; if getInputData
     * took the backScreen path, the property stays unset and reading it throws.
     */
    private lateinit var mOfferInfo: InternalOfferInfo

    /**
     * Built on first access from the shared SDK's use cases and this fragment's disposables, so
     * referral subscriptions live as long as those disposables.
     */
    override val mPresenter: VIBOfferDetailWithoutOIDCContract.Presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val sdk = SharedObject.instance.sdk
        VIBOfferDetailWithoutOIDCPresenter(
            sdk.referralUseCase,
            sdk.offerUseCase,
            disposables
        )
    }
    override val mView: VIBOfferDetailWithoutOIDCContract.View = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_vib_offer_detail_without_oidc

    override fun getInputData(arguments: Bundle?) {
        if (
            arguments == null ||
            !arguments.containsKey(INTENT_INTERNAL_OFFER_INFO)
        ) {
            backScreen()
            return
        }
        // A value of any other type fails the safe cast and is handled like a missing argument.
        this.mOfferInfo = arguments.getSerializable(INTENT_INTERNAL_OFFER_INFO) as? InternalOfferInfo ?: run {
            backScreen()
            return
        }
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById(R.id.hbvHeaderBar))
        val offer = mOfferInfo.offer
        val campaign = offer.campaign
        requireView().findViewById<OfferImageView?>(R.id.ivOfferImage)?.bind(
            offer.thumbnailUrl,
            campaign.consumer.logoUrl,
            campaign.name
        )
        // A null level string shows as empty text.
        requireView().findViewById<TextView?>(R.id.tvBenefitInfo)?.text = mOfferInfo.offer.maxLevelString ?: ""
        requireView().findViewById<Button?>(R.id.btnStartReferral)?.setOnClickListener {
            val phone = mOfferInfo.phone
            // removePrefix drops only a leading plus, so if the formatted code is +84, 84 is sent.
            val param = StartReferralParam(
                credifyId = mOfferInfo.credifyId,
                organizationId = offer.providerId,
                phoneNumber = phone.phoneNumber.formatPhoneNumber(),
                countryCode = phone.countryCode.formatCountryCode().removePrefix("+"),
                offerCode = offer.offerCode,
                clientId = offer.consumerId,
                localId = mOfferInfo.userProfile.id,
                packageCode = null
            )
            // The same level string shown on screen is passed on, and the presenter stores it
            // under the referral status key on success.
            mPresenter.startReferral(param, mOfferInfo.offer.maxLevelString ?: "")
        }
    }

    override fun onStartReferralSuccess(deepLink: String) {
        SharedObject.instance.sdk.onOpenUrl(deepLink)
        // The deep link goes to the SDK before the host activity is finished.
        activity?.finish()
    }

    override fun onStartReferralFailed(error: CredifyError?) {
        showError(error)
    }
}
