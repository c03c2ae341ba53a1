/*
 * Shows the referrals from a successful redemption one page at a time in a dialog. Each page shows
 * the offer's image, campaign name, level text from the presenter and a message built with the
 * market name. mCurrentPage holds the shown index. The next and previous handlers change it only
 * after the helper reports that it rendered the new page, then recompute both buttons' enabled
 * state. Every page shown, including the first, goes through markAsViewed to the presenter with
 * mLocalId.
 */
package one.credify.sdk.scenes.offer.redeemSuccess

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import one.credify.common.ui.GradientTextView
import one.credify.sdk.extension.dpToPixel
import one.credify.common.ui.util.ImageHelper
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.Referral
import one.credify.sdk.scenes.base.SDKMVPBaseDialog
import one.credify.sdk.scenes.extension.makeWindowTransparent
import one.credify.sdk.scenes.extension.setLayout

class RedeemOfferSuccessDialog(
    context: Context,
    private val mLocalId: String,
    private val mReferralList: List<Referral>,
    private val mMarketName: String
) : SDKMVPBaseDialog<RedeemOfferSuccessContract.View, RedeemOfferSuccessContract.Presenter>(
    context, R.style.Theme_AppCompat_Dialog_Alert
), RedeemOfferSuccessContract.View {

    /**
     * Built on first access from the shared SDK instance's referral use case, so SharedObject must
     * hold an sdk by then.
     */
    override val mPresenter: RedeemOfferSuccessContract.Presenter by lazy {
        val sdk = SharedObject.getInstance().sdk
        RedeemOfferSuccessPresenter(sdk.referralUseCase)
    }
    override val mView: RedeemOfferSuccessContract.View
        get() = this

    /**
     * Index into mReferralList of the referral on screen; starts at 0 to match the first page
     * rendered in initView.
     */
    private var mCurrentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.credify_sdk_dialog_redeem_offer_success)

        // Attached before initView, because rendering the first page already calls the presenter
        // for level text and to mark the referral viewed.
        mPresenter.onAttach(this)

        setCancelable(true)

        initView()

        if (mReferralList.isEmpty()) {
            dismiss()
        }
    }

    private fun initView() {
        makeWindowTransparent()

        // Width is fixed at 370dp converted to pixels; height follows the content.
        setLayout(370.dpToPixel(), ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<ImageButton>(R.id.ivClose)?.apply {
            setOnClickListener {
                this@RedeemOfferSuccessDialog.dismiss()
            }
        }

        findViewById<Button>(R.id.btnNext)?.apply {
            setOnClickListener {
                // The helper renders the next page and marks it viewed; the counter moves only if
                // it returns true.
                val isSuccess = viewNextReferral(mReferralList, mCurrentPage) {
                    markAsViewed(it)
                }
                if (isSuccess) {
                    mCurrentPage++
                    updateNextButtonState(this, mReferralList, mCurrentPage)
                    // Inside apply, this is the Next button, so the Previous button is looked up
                    // through the dialog.
                    this@RedeemOfferSuccessDialog.findViewById<Button>(R.id.btnPrevious)?.apply {
                        updatePreviousButtonState(this, mReferralList, mCurrentPage)
                    }
                }
            }

            // Initial state: with 3 referrals at page 0, Next is enabled (0 is not lastIndex 2)
            // and Previous is disabled.
            updateNextButtonState(this, mReferralList, mCurrentPage)
        }

        findViewById<Button>(R.id.btnPrevious)?.apply {
            setOnClickListener {
                val isSuccess = viewPreviousReferral(mReferralList, mCurrentPage) {
                    markAsViewed(it)
                }
                if (isSuccess) {
                    mCurrentPage--
                    this@RedeemOfferSuccessDialog.findViewById<Button>(R.id.btnNext)?.apply {
                        updateNextButtonState(this, mReferralList, mCurrentPage)

                    }
                    updatePreviousButtonState(this, mReferralList, mCurrentPage)

                }
            }

            updatePreviousButtonState(this, mReferralList, mCurrentPage)
        }

        // With a single referral, the page label and both paging buttons are hidden.
        val visibility =
            if (mReferralList.size > 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPageNumber)?.apply {
            this.visibility = visibility
        }
        findViewById<Button>(R.id.btnPrevious)?.apply {
            this.visibility = visibility
        }
        findViewById<Button>(R.id.btnNext)?.apply {
            this.visibility = visibility
        }

        // An empty list is dismissed right after this in onCreate
        mReferralList.firstOrNull()?.let { first ->
            updateView(first, 0, mReferralList.size) {
                markAsViewed(it)
            }
        }
    }

    /**
     * Returns false for an empty list. Otherwise it renders the referral at currentIndex + 1 and
     * invokes the callback for it.
     */
    private fun viewNextReferral(
        referralList: List<Referral>,
        currentIndex: Int,
        onReferralViewed: (Referral) -> Unit
    ): Boolean {
        if (referralList.isEmpty()) {
            return false
        }

        val newIndex = currentIndex + 1
        if (newIndex !in 0..referralList.size) {
            return false
        }

        updateView(referralList[newIndex], newIndex, referralList.size, onReferralViewed)
        return true
    }

    /**
     * Mirrors viewNextReferral for the referral at currentIndex - 1.
     */
    private fun viewPreviousReferral(
        referralList: List<Referral>,
        currentIndex: Int,
        onReferralViewed: (Referral) -> Unit
    ): Boolean {
        if (referralList.isEmpty()) {
            return false
        }

        val newIndex = currentIndex - 1
        if (newIndex !in 0..referralList.size) {
            return false
        }

        updateView(referralList[newIndex], newIndex, referralList.size, onReferralViewed)
        return true
    }

    private fun updateView(
        referral: Referral,
        index: Int,
        size: Int,
        onReferralViewed: (Referral) -> Unit
    ) {
        findViewById<TextView>(R.id.tvPageNumber)?.apply {
            // The label is one-based: index 1 of 3 shows "2/3".
            text = "${index + 1}/$size"
        }
        findViewById<ImageView>(R.id.ivOfferImage)?.apply {
            ImageHelper.load(this, referral.offer.thumbnailUrl, 10.dpToPixel())
        }
        findViewById<GradientTextView>(R.id.tvOfferDescription)?.apply {
            text = referral.offer.campaign.name
        }
        findViewById<TextView>(R.id.tvBenefitInfo)?.apply {
            // Level text is fetched from the presenter synchronously for this referral's offer
            // code.
            text = mPresenter.getOfferLevel(mLocalId, referral.offer.offerCode)
        }
        findViewById<TextView>(R.id.tvMessage)?.apply {
            text = this@RedeemOfferSuccessDialog.context.getString(
                R.string.credify_sdk_offer_successfully_redeem_offer_message_dialog,
                referral.offer.consumerName,
                mMarketName
            )
        }

        // Runs after all fields are filled, so every render counts as a view. Going back to an
        // earlier page reports that referral again.
        onReferralViewed(referral)
    }

    private fun updateNextButtonState(btnNext: View, referralList: List<Referral>, currentPage: Int) {
        // For size 3, page 2 equals lastIndex and disables Next. For an empty list, lastIndex is
        // -1, so the isNotEmpty check keeps it disabled.
        btnNext.isEnabled = currentPage != referralList.lastIndex && referralList.isNotEmpty()
    }

    private fun updatePreviousButtonState(btnPrevious: View, referralList: List<Referral>, currentPage: Int) {
        // Previous is disabled on the first page and for an empty list.
        btnPrevious.isEnabled = currentPage != 0 && referralList.isNotEmpty()
    }

    /**
     * Forwards the referral with this dialog's local id to the presenter.
     */
    internal fun markAsViewed(referral: Referral) {
        mPresenter.markReferralAsViewed(mLocalId, referral)
    }

}
