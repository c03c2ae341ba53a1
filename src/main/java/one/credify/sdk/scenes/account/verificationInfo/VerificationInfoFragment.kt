/*
 * Shows the checks an offer needs (phone, email, identity documents), lets the user start each
 * one, and opens the offer once every required check passes. A serialized VerificationInfo comes
 * in through the arguments and is stored by getInputData. setupView then styles the views and asks
 * the presenter for the current status. The presenter answers through the Contract.View callbacks,
 * which redraw the status rows. Results from later screens come back through fragment result
 * listeners registered in onCreate, and each success asks the presenter again so the rows refresh.
 */
package one.credify.sdk.scenes.account.verificationInfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import one.credify.common.ui.custom.AppBottomSheetDialog
import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.KYCStatusType
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.model.VerificationInfo
import one.credify.sdk.scenes.account.verificationInfo.view.VerificationStatusView
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.ekyc.model.DocumentType
import one.credify.sdk.scenes.ekyc.vnpt.VNPTKYCActivity
import one.credify.sdk.scenes.offer.detail.OfferDetailFragment
import one.credify.sdk.utils.DrawableUtil

internal class VerificationInfoFragment :
    SDKMVPBaseFragment<VerificationInfoContract.View, VerificationInfoContract.Presenter>(),
    VerificationInfoContract.View {

    override val mIsHandleBackPressedEnable: Boolean = true

    /**
     * Created lazily on first access from use cases held by the shared SDK singleton, and given
     * the base fragment's disposables so the work it starts is tracked there.
     */
    override val mPresenter: VerificationInfoContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        VerificationInfoPresenter(
            sdk.phoneNumberUseCase,
            sdk.emailUseCase,
            sdk.accountUseCase,
            sdk.offerUseCase,
            sdk.claimUseCase,
            disposables
        )
    }
    override val mView: VerificationInfoContract.View
        get() = this

    /**
     * Holds the open document-type sheet so repeated taps do not stack sheets; the sheet's dismiss
     * listener resets it to null.
     */
    private var mSelectDocumentTypeDialog: AppBottomSheetDialog? = null
    /**
     * Each getter looks the view up on every call and yields null while the fragment has no view,
     * so every use below goes through a safe call.
     */
    private val hbvHeaderBar: HeaderBarView? get() = view?.findViewById(R.id.hbvHeaderBar)
    private val lnVerificationInfo: LinearLayout? get() = view?.findViewById(R.id.lnVerificationInfo)
    private val btnRedeemOffer: Button? get() = view?.findViewById(R.id.btnRedeemOffer)
    private val vsvPhoneNumber: VerificationStatusView? get() = view?.findViewById(R.id.vsvPhoneNumber)
    private val vsvEmail: VerificationStatusView? get() = view?.findViewById(R.id.vsvEmail)
    private val vsvKYC: VerificationStatusView? get() = view?.findViewById(R.id.vsvKYC)
    /**
     * Assigned only in getInputData when the arguments hold a valid VerificationInfo; reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mInfo: VerificationInfo

    override fun getLayout(): Int {
        return R.layout.credify_sdk_fragment_verification_info
    }

    /**
     * Finishes the whole host activity instead of popping back to an earlier fragment, so back
     * always leaves this flow.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    override fun backScreen() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The phone result is acted on only when it carries a PHONE entry; a missing claim list
        // becomes an empty list rather than dropping the result.
        setFragmentResultListener(
            "VERIFIED_PHONE_NUMBER_RESULT"
        ) { requestKey: String, bundle: Bundle ->
            val phone =
                bundle.getSerializable("PHONE") as? Phone
            val newPhone = bundle.getSerializable("NEW_PHONE") as? Phone
            val claimList =
                bundle.getSerializable("CLAIM_LIST_RESULT") as? ArrayList<Claim>

            phone?.let {
                verifiedPhone(it, newPhone, claimList ?: arrayListOf())
            }
        }
        // A missing or blank EMAIL entry makes the result be ignored.
        setFragmentResultListener("VERIFIED_EMAIL_RESULT") { requestKey: String, bundle: Bundle ->
            val email = bundle.getString("EMAIL")
            val newEmail = bundle.getString("NEW_EMAIL")
            val claimList =
                bundle.getSerializable("CLAIM_LIST_RESULT") as? ArrayList<Claim>

            if (!email.isNullOrEmpty()) {
                verifiedEmail(email, newEmail, claimList ?: arrayListOf())
            }
        }

        // With a KYC status, SUCCEEDED refreshes the rows and any other status shows the text from
        // getErrorMessage. With no status, an ERROR_RESULT error is shown if present; otherwise
        // the result is dropped without feedback.
        setFragmentResultListener("KYC_RESULT") { requestKey: String, bundle: Bundle ->
            val kycStatus =
                bundle.getSerializable("KYC_RESULT") as? KYCStatus
            val claimList =
                bundle.getSerializable("CLAIM_LIST_RESULT") as? ArrayList<Claim>

            if (kycStatus != null) {
                if (kycStatus.status == KYCStatusType.SUCCEEDED) {
                    verifiedKYC(kycStatus, claimList ?: emptyList())
                } else {
                    val message = getErrorMessage(kycStatus.status)
                    showToastError(message)
                }
            } else {
                val error: CredifyError? =
                    bundle.getSerializable("ERROR_RESULT") as? CredifyError

                error?.let {
                    showError(it)
                }
            }
        }
    }

    override fun setupView() {
        initHeaderBarView(hbvHeaderBar)
        // Draws the required rows with email and identity marked unverified, so the screen has
        // content before the presenter answers.
        updateInformationStatusView(VerificationStatus(false, false))

        // Both gradient colors are the same theme color, which gives a solid fill with 20f rounded
        // corners.
        lnVerificationInfo?.background =
            DrawableUtil.createRectangleShape(
                0,
                20f,
                intArrayOf(
                    theme.color.secondaryComponentBackground,
                    theme.color.secondaryComponentBackground
                )
            )
        // Tapping redeem does nothing unless isVerified passes; isVerified shows its own toast
        // when it fails.
        btnRedeemOffer?.setOnClickListener {
            if (isVerified()) {
                openOfferDetail(mInfo)
            }
        }
        // The presenter chooses which email to check from the profile email, and its answer
        // arrives in onCheckVerificationStatusSuccess or onCheckVerificationStatusFailed.
        mPresenter.checkVerificationStatus(
            mPresenter.selectEmailForVerification( mInfo.userProfile.email ),
            mInfo.userProfile.name,
            mInfo.offer
        )
    }

    /**
     * If the key is missing or its value is not a VerificationInfo, backScreen closes the activity
     * and mInfo stays unassigned.
     */
    override fun getInputData(arguments: Bundle?) {
        if (arguments != null && arguments.containsKey(VERIFICATION_INFO)) {
            val info = arguments.getSerializable(VERIFICATION_INFO) as? VerificationInfo
            if (info != null) {
                mInfo = info
            } else {
                backScreen()
            }
        } else {
            backScreen()
        }
    }

    /**
     * Checks the required scopes in a fixed order (phone, email, profile) and stops at the first
     * unverified row, so only one toast is shown. It reads the rows' isVerified, meaning the last
     * status the presenter drew. A row whose view is null is skipped and counts as passing.
     * Example: for scopes email and profile with email unverified, it shows the email toast and
     * returns false without looking at profile.
     */
    private fun isVerified(): Boolean {
        var isVerified = true

        val verifyScopeList = mInfo.offer.verifyScopeList

        // When offer verify phone, should check if the phone is verified
        if (verifyScopeList.contains("phone")) {
            vsvPhoneNumber?.let {
                if (!it.isVerified) {
                    isVerified = false

                    showToastError(getString(R.string.credify_sdk_message_phone_number_is_not_verified))

                    return isVerified
                }
            }
        }

        // When offer verify email, should check if the email is verified
        if (verifyScopeList.contains("email")) {
            vsvEmail?.let {
                if (!it.isVerified) {
                    isVerified = false

                    showToastError(getString(R.string.credify_sdk_message_email_is_not_verified))

                    return isVerified
                }
            }
        }

        // When offer verify profile, should check if the profile is verified
        if (verifyScopeList.contains("profile")) {
            vsvKYC?.let {
                if (!it.isVerified) {
                    isVerified = false

                    showToastError(getString(R.string.credify_sdk_message_profile_is_not_verified))

                    return isVerified
                }
            }
        }

        return isVerified
    }

    // region VerificationInfoContract.View
    override fun onCheckVerificationStatusSuccess(status: VerificationStatus) {
        updateInformationStatusView(status)
    }

    override fun onCheckVerificationStatusFailed(error: CredifyError?) {
        showError(error)
    }

    override fun onSendCodeForVerifyingPhoneNumberSuccess(phone: Phone) {

    }

    override fun onSendCodeForVerifyingPhoneNumberFailed(error: CredifyError?) {

    }

    /**
     * Once the code has been sent, moves on to the code entry screen for that email.
     */
    override fun onSendCodeForVerifyingEmailSuccess(email: String) {
        val screen = VerifyCodeFragment.createForVerifyingEmail(email)
        nextScreen(
            screen,
            true,
            false,
            true
        )
    }

    override fun onSendCodeForVerifyingEmailFailed(error: CredifyError?) {
        showError(error)
    }
    // endregion

    // region Method
    private fun getErrorMessage(status: KYCStatusType): String{
        return when (status) {
            KYCStatusType.PROCESSING -> getString(R.string.credify_sdk_message_ekyc_is_processing)
            KYCStatusType.FAILED -> getString(R.string.credify_sdk_message_ekyc_is_failed)
            KYCStatusType.WRONG_IDENTITY -> getString(R.string.credify_sdk_message_ekyc_identity_is_not_correct)
            KYCStatusType.INVALID_DOCUMENT -> getString(R.string.credify_sdk_message_ekyc_document_is_invalid)
            KYCStatusType.ALREADY_USED -> getString(R.string.credify_sdk_message_ekyc_document_is_already_in_used)
            else -> ""
        }
    }

    /**
     * Hides all three rows first, then shows only those named in the offer's verifyScopeList.
     * Unknown scope strings are skipped, and a repeated scope simply binds the same row again.
     * Each bind also sets that row's verify click handler.
     */
    private fun updateInformationStatusView(status: VerificationStatus) {
        vsvPhoneNumber?.visibility = View.GONE
        vsvEmail?.visibility = View.GONE
        vsvKYC?.visibility = View.GONE

        val verifyScopeList = mInfo.offer.verifyScopeList

        verifyScopeList.forEach {
            when (it) {
                "email" -> vsvEmail?.run {
                    bind(
                        name = getString(R.string.credify_sdk_email),
                        isVerified = status.isEmailVerify,
                        actionText = getString(R.string.credify_sdk_verify)
                    )
                    onVerifyClick {
                        verifyEmail(it)
                    }
                    visibility = View.VISIBLE
                }
                "phone" -> vsvPhoneNumber?.run {
                    bind(
                        name = getString(R.string.credify_sdk_phone_number),
                        isVerified = true,
                        actionText = getString(R.string.credify_sdk_verify)
                    )
                    onVerifyClick {
                        verifyPhone(it)
                    }
                    visibility = View.VISIBLE
                }
                "profile" -> vsvKYC?.run {
                    bind(
                        name = getString(R.string.credify_sdk_ekyc),
                        isVerified = status.isNameVerified,
                        actionText = getString(R.string.credify_sdk_verify)
                    )
                    onVerifyClick {
                        verifyKyc(it)
                    }

                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens the offer detail screen with the password carried in VerificationInfo.
     */
    private fun openOfferDetail(info: VerificationInfo) {
        val fragment = OfferDetailFragment.create(info.password)

        nextScreen(fragment, true, false, true)
    }

    /**
     * Refreshes the rows by running the same status check as setupView, so the shown state comes
     * from the presenter again.
     */
    private fun verifiedPhone(oldPhone: Phone, newPhone: Phone? = null, claimList: ArrayList<Claim>) {
        mPresenter.checkVerificationStatus(
            mPresenter.selectEmailForVerification( mInfo.userProfile.email ),
            mInfo.userProfile.name,
            mInfo.offer
        )
    }

    /**
     * Same refresh as after a phone result: the presenter is asked again for the status of every
     * row.
     */
    private fun verifiedEmail(oldEmail: String?, newEmail: String? = null, claimList: ArrayList<Claim>) {
        mPresenter.checkVerificationStatus(
            mPresenter.selectEmailForVerification( mInfo.userProfile.email ),
            mInfo.userProfile.name,
            mInfo.offer
        )
    }

    /**
     * Same refresh again, this time after a SUCCEEDED KYC result.
     */
    private fun verifiedKYC(kycStatus: KYCStatus, claimList: List<Claim>) {
        mPresenter.checkVerificationStatus(
            mPresenter.selectEmailForVerification( mInfo.userProfile.email ),
            mInfo.userProfile.name,
            mInfo.offer
        )
    }
    // endregion

    // region Verify
    private fun verifyPhone(view: View) {

    }

    /**
     * Uses the same email choice as the status check. When there is no usable email, it shows a
     * toast naming the presenter's market and sends no request. Otherwise the send outcome arrives
     * in onSendCodeForVerifyingEmailSuccess or onSendCodeForVerifyingEmailFailed.
     */
    private fun verifyEmail(view: View) {
        val email = mPresenter.selectEmailForVerification(mInfo.userProfile.email)
        if (email.isNullOrEmpty()) {
            showToastError(getString(R.string.credify_sdk_msg_your_email_is_empty, mPresenter.marketName))

            return
        }

        mPresenter.sendCodeForVerifyingEmail(email)
    }

    private fun verifyKyc(view: View) {
        // Stops a second tap from opening another sheet while one is showing.
        if (mSelectDocumentTypeDialog?.isShowing == true) {
            return
        }

        val context = view.context
        // Each document button dismisses the sheet before starting KYC, which also clears
        // mSelectDocumentTypeDialog through the dismiss listener.
        val dialog = AppBottomSheetDialog.Builder(context)
            .setLayout(R.layout.credify_sdk_dialog_select_document_type)
            .addCallback(R.id.btnIdentityCard) {
                mSelectDocumentTypeDialog?.dismiss()

                startKYCForResult(DocumentType.NATIONAL_IDENTITY_CARD)
            }
            .addCallback(R.id.btnPassport) {
                mSelectDocumentTypeDialog?.dismiss()

                startKYCForResult(DocumentType.PASSPORT)
            }
            .addCallback(R.id.btnDrivingLicence) {
                mSelectDocumentTypeDialog?.dismiss()

                startKYCForResult(DocumentType.DRIVING_LICENCE)
            }
            .build()
        dialog.show()
        // Set after show; clearing the field here lets the next tap build a new sheet.
        dialog.setOnDismissListener {
            mSelectDocumentTypeDialog = null
        }

        // The title is tinted only after show, when the dialog's content can be found by id.
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.setTextColor(theme.color.secondaryActive)
        mSelectDocumentTypeDialog = dialog
    }

    private fun startKYCForResult(documentType: DocumentType) {
        val context = activity
        // Starts KYC only from a live activity that is not finishing. If the profile has no name,
        // or toName yields null, the elvis return leaves without starting anything.
        if (context != null && !context.isFinishing) {
            VNPTKYCActivity.startActivityForResult(
                context,
                mInfo.marketAccessToken,
                documentType,
                mInfo.userProfile.name?.toName() ?: return,
                10002
            )
        }
    }
    // endregion

    companion object {
        /**
         * The argument key used both by create to write and by getInputData to read.
         */
        private const val VERIFICATION_INFO = "VERIFICATION_INFO"

        /**
         * Wraps the info in the arguments bundle with putSerializable, so VerificationInfo must be
         * Serializable for this to compile.
         */
        fun create(info: VerificationInfo): VerificationInfoFragment {
            return VerificationInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(VERIFICATION_INFO, info)
                }
            }
        }
    }

}
