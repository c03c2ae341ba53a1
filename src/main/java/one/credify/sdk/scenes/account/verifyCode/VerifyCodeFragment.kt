/*
 * Runs a one-time-code screen that confirms a phone number or an email, either on its own or as
 * part of changing it to a new value. A companion factory packs the target values and a Type name
 * into the arguments. getInputData unpacks them into the m fields, and setupView reads mType to
 * choose its texts and to wire the PinView, the resend button and the countdown. Typing the sixth
 * character hands the code to the presenter: its success callbacks publish a fragment result and
 * leave the screen, and its failure callbacks show the error and clear the input. Resending stays
 * locked until the countdown ends and is locked again after each successful resend.
 */
package one.credify.sdk.scenes.account.verifyCode

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.Button
import androidx.fragment.app.setFragmentResult
import com.chaos.view.PinView
import one.credify.common.ui.custom.CountDownTextView
import one.credify.common.ui.extensions.hideKeyBoard
import one.credify.common.ui.extensions.showKeyBoard
import one.credify.sdk.R
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Phone
import one.credify.sdk.extension.applyTheme
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.widget.AppMainFlatButton
import one.credify.sdk.widget.AppNormalTextView

internal class VerifyCodeFragment :
    SDKMVPBaseFragment<VerifyCodeContract.View, VerifyCodeContract.Presenter>(),
    VerifyCodeContract.View, TextWatcher {

    /**
     * Bundle keys used both for the arguments and for the result bundles; PHONE, NEW_PHONE, EMAIL
     * and NEW_EMAIL appear in both.
     */
    companion object {
        private const val TYPE = "TYPE"
        private const val PHONE = "PHONE"
        private const val NEW_PHONE = "NEW_PHONE"
        private const val EMAIL = "EMAIL"
        private const val NEW_EMAIL = "NEW_EMAIL"
        private const val CLAIM_LIST_RESULT = "CLAIM_LIST_RESULT"
        private const val VERIFIED_PHONE_NUMBER_RESULT = "VERIFIED_PHONE_NUMBER_RESULT"
        private const val VERIFIED_EMAIL_RESULT = "VERIFIED_EMAIL_RESULT"

        /**
         * Plain verification stores only the current phone; the TYPE name is what getInputData
         * later uses to decide which keys to read.
         */
        fun createForVerifyingPhoneNumber(phone: Phone) = VerifyCodeFragment().also {
            it.arguments = Bundle().apply {
                putSerializable(PHONE, phone)
                putString(TYPE, Type.PHONE.name)
            }
        }

        /**
         * Update mode stores the old phone under PHONE and the new one under NEW_PHONE, and both
         * are later passed to the presenter.
         */
        fun createForUpdatingPhoneNumber(oldPhone: Phone, newPhone: Phone) =
            VerifyCodeFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(PHONE, oldPhone)
                    putSerializable(NEW_PHONE, newPhone)
                    putString(TYPE, Type.UPDATING_PHONE.name)
                }
            }

        fun createForVerifyingEmail(email: String) = VerifyCodeFragment().also {
            it.arguments = Bundle().apply {
                putString(EMAIL, email)
                putString(TYPE, Type.EMAIL.name)
            }
        }

        fun createForUpdatingEmail(oldEmail: String, newEmail: String) =
            VerifyCodeFragment().also {
                it.arguments = Bundle().apply {
                    putString(EMAIL, oldEmail)
                    putString(NEW_EMAIL, newEmail)
                    putString(TYPE, Type.UPDATING_EMAIL.name)
                }
            }
    }

    enum class Type {
        PHONE, UPDATING_PHONE,
        EMAIL, UPDATING_EMAIL;

        companion object {
            /**
             * valueOf throws for any name that is not a constant, so a missing or unknown TYPE
             * comes back as null instead of crashing getInputData.
             */
            fun parse(name: String): Type? {
                return try {
                    valueOf(name)
                } catch (ex: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Created on first access from the use cases of the shared SDK instance, and handed the
     * fragment's disposables so its subscriptions share their lifetime.
     */
    override val mPresenter: VerifyCodeContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        VerifyCodePresenter(
            sdk.phoneNumberUseCase,
            sdk.emailUseCase,
            sdk.commitmentUseCase,
            sdk.offerUseCase,
            sdk.claimUseCase,
            disposables
        )
    }

    override val mView: VerifyCodeContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_verify_code

    /**
     * Assigned only by getInputData; setupView, onTextChanged and resendCode all read it, so they
     * depend on getInputData having stored a valid type.
     */
    private lateinit var mType: Type
    private var mPhone: Phone? = null
    private var mNewPhone: Phone? = null
    private var mEmail: String? = null
    private var mNewEmail: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The code field gets focus and the keyboard opens so the user can type at once;
        // onDestroyView hides the keyboard again so it does not stay open after leaving.
        requireView().findViewById<PinView>(R.id.pvInputCode)?.requestFocus()
        activity?.showKeyBoard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyBoard()
    }

    /**
     * Any bundle that cannot describe a target (no bundle, unknown type, or missing value) sends
     * the user back with backScreen and returns before setting further fields.
     */
    override fun getInputData(arguments: Bundle?) {
        if (arguments == null) {
            backScreen()
            return
        }

        val type = Type.parse(arguments.getString(TYPE).orEmpty())
        type ?: run {
            backScreen()
            return
        }

        mType = type

        when (type) {
            Type.PHONE -> {
                mPhone = arguments.getSerializable(PHONE) as? Phone
                if (mPhone == null) {
                    backScreen()
                    return
                }
            }
            Type.UPDATING_PHONE -> {
                mPhone = arguments.getSerializable(PHONE) as? Phone
                mNewPhone = arguments.getSerializable(NEW_PHONE) as? Phone
                // In update mode the screen stays open as long as either the old or the new phone
                // was supplied.
                if (mPhone == null && mNewPhone == null) {
                    backScreen()
                    return
                }
            }
            Type.EMAIL -> {
                mEmail = arguments.getString(EMAIL)
                if (mEmail.isNullOrEmpty()) {
                    backScreen()
                    return
                }
            }
            Type.UPDATING_EMAIL -> {
                mEmail = arguments.getString(EMAIL)
                mNewEmail = arguments.getString(NEW_EMAIL)
                // Same rule as for phones: either the old or the new email is enough to continue.
                if (mEmail.isNullOrEmpty() && mNewEmail.isNullOrEmpty()) {
                    backScreen()
                    return
                }
            }
        }
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById(R.id.hbvHeaderBar))

        when (mType) {
            Type.PHONE, Type.UPDATING_PHONE -> {
                setHeaderBarTitle(getString(R.string.credify_sdk_verification_phone_number_verification))
                requireView().findViewById<AppNormalTextView>(R.id.tvEnterSixCharacterCode)
                    ?.apply {
                        // The description string is parsed as HTML so its markup renders; it shows
                        // mPhone, which in update mode is the old number.
                        text = Html.fromHtml(
                            getString(
                                R.string.credify_sdk_dialog_verification_phone_number_description,
                                mPhone?.toString().orEmpty()
                            )
                        )
                    }
                requireView().findViewById<AppNormalTextView>(R.id.tvChangeVerificationInfo)
                    ?.apply {
                        text = getString(
                            R.string.credify_sdk_verification_msg_change_phone_number,
                            mPresenter.marketName
                        )
                    }
            }
            Type.EMAIL, Type.UPDATING_EMAIL -> {
                setHeaderBarTitle(getString(R.string.credify_sdk_verification_email_verification))
                requireView().findViewById<AppNormalTextView>(R.id.tvEnterSixCharacterCode)
                    ?.apply {
                        text = Html.fromHtml(
                            getString(
                                R.string.credify_sdk_input_code_to_verify_email_description,
                                mEmail.orEmpty()
                            )
                        )
                    }
                requireView().findViewById<AppNormalTextView>(R.id.tvChangeVerificationInfo)
                    ?.apply {
                        text = getString(
                            R.string.credify_sdk_verification_msg_change_email,
                            mPresenter.marketName
                        )
                    }
            }
        }

        // The fragment itself is the TextWatcher, so every edit of the PIN goes to onTextChanged.
        requireView().findViewById<PinView>(R.id.pvInputCode)?.apply {
            addTextChangedListener(this@VerifyCodeFragment)
            requestFocus()
            applyTheme(theme)
        }

        // Resend starts disabled and only becomes clickable when the countdown started below
        // finishes.
        requireView().findViewById<AppMainFlatButton>(R.id.btnResendCode)?.apply {
            setResendCodeEnable(this, false, theme)
            setTextColor(theme.color.secondaryDisable)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { resendCode() }
        }

        requireView().findViewById<CountDownTextView>(R.id.tvCountDown)?.apply {
            typeface = theme.font.secondaryFontFamily
            lineHeight = theme.font.normalFontLineHeight
            setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.normalFontSize)
            setTextColor(theme.color.primaryText)
        }

        // The first countdown starts when the view is set up, before any resend has been
        // requested.
        restartCountDown()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val value = s.toString()
        // Verify as soon as the full six-character code has been entered
        if (value.length == 6) {
            activity?.hideKeyBoard()

            // In plain modes mNewPhone and mNewEmail are null, so the presenter receives null as
            // the new value.
            when (mType) {
                Type.PHONE, Type.UPDATING_PHONE -> {
                    mPhone?.let {
                        mPresenter.verifyPhoneNumber(it, mNewPhone, value)
                    }
                }
                Type.EMAIL, Type.UPDATING_EMAIL -> {
                    mEmail?.let {
                        mPresenter.verifyEmail(it, mNewEmail, value)
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onVerifyPhoneNumberSuccess(
        phone: Phone,
        newPhone: Phone?,
        claimList: ArrayList<Claim>
    ) {
        // The result carries the verified value, the new value only when one exists, and the claim
        // list under CLAIM_LIST_RESULT.
        val info = Bundle().apply {
            putSerializable(PHONE, phone)
            newPhone?.let {
                putSerializable(NEW_PHONE, it)
            }
            putSerializable(CLAIM_LIST_RESULT, claimList)
        }
        setFragmentResult(VERIFIED_PHONE_NUMBER_RESULT, info)
        // The result is set before leaving the screen, so a listener registered for this key can
        // receive it.
        goBack()
    }

    override fun onVerifyPhoneNumberFailed(error: CredifyError?) {
        showError(error)
        // Clearing the field fires onTextChanged with length 0, which is below 6 and so does not
        // start another verification; the user can type a new code.
        requireView().findViewById<PinView>(R.id.pvInputCode)?.setText("")
    }

    override fun onVerifyEmailSuccess(email: String, newEmail: String?, claimList: ArrayList<Claim>) {
        val info = Bundle().apply {
            putString(EMAIL, email)
            newEmail?.let {
                putString(NEW_EMAIL, it)
            }
            putSerializable(CLAIM_LIST_RESULT, claimList)
        }
        setFragmentResult(VERIFIED_EMAIL_RESULT, info)
        goBack()
    }

    override fun onVerifyEmailFailed(error: CredifyError?) {
        showError(error)
        requireView().findViewById<PinView>(R.id.pvInputCode)?.setText("")
    }

    override fun onSendCodeForVerifyingPhoneNumberSuccess(phone: Phone) {
        // A successful resend locks the button again and restarts the timer, so each new code
        // opens a fresh waiting period.
        setResendCodeEnable(requireView().findViewById(R.id.btnResendCode), false, theme)
        restartCountDown()
    }

    /**
     * On failure only the error is shown, and the button keeps its enabled state so the user can
     * try again.
     */
    override fun onSendCodeForVerifyingPhoneNumberFailed(error: CredifyError?) {
        showError(error)
    }

    override fun onSendCodeForVerifyingEmailSuccess(email: String) {
        setResendCodeEnable(requireView().findViewById(R.id.btnResendCode), false, theme)
        restartCountDown()
    }

    override fun onSendCodeForVerifyingEmailFailed(error: CredifyError?) {
        showError(error)
    }

    /**
     * Resends to the new value when one exists, otherwise to the current one; if neither exists,
     * nothing is sent.
     */
    private fun resendCode() {
        when (mType) {
            Type.PHONE, Type.UPDATING_PHONE -> {
                if (mPhone != null || mNewPhone != null) {
                    // Example: old phone A and new phone B send the code to B; with only A set,
                    // the code goes to A.
                    val phone = mNewPhone ?: mPhone
                    mPresenter.sendCodeForVerifyingPhoneNumber(phone!!)
                }
            }
            Type.EMAIL, Type.UPDATING_EMAIL -> {
                if (!mEmail.isNullOrEmpty() || !mNewEmail.isNullOrEmpty()) {
                    // An empty new email counts as missing here, so with mNewEmail "" and mEmail
                    // set, the code goes to mEmail.
                    val email = if (mNewEmail.isNullOrEmpty()) mEmail else mNewEmail
                    mPresenter.sendCodeForVerifyingEmail(email!!)
                }
            }
        }
    }

    /**
     * Shows the countdown view again, because the finish callback hides it, and then starts a new
     * run.
     */
    private fun restartCountDown() {
        requireView().findViewById<CountDownTextView?>(R.id.tvCountDown)?.apply {
            visibility = View.VISIBLE
            // The view is reset before the new countdown starts, so a timer that is still running
            // is not carried into the new run.
            reset()
            countDownText(
                CountDownSeconds,
                TryAgainTextRes,
                {
                    // When the countdown ends, allow the user to request a new code
                    visibility = View.GONE
                    setResendCodeEnable(
                        this@VerifyCodeFragment.requireView().findViewById(R.id.btnResendCode),
                        true,
                        this@VerifyCodeFragment.theme
                    )
                }
            )
        }
    }

    /**
     * Also sets the text color with the enabled state: secondaryActive when enabled and
     * secondaryDisable when disabled; a null button is ignored.
     */
    internal fun setResendCodeEnable(
        btnResendCode: Button?,
        isEnable: Boolean,
        theme: ServiceXThemeConfig
    ) {
        btnResendCode?.apply {
            this.isEnabled = isEnable
            val colorText = if (isEnable) theme.color.secondaryActive else theme.color.secondaryDisable
            setTextColor(colorText)
        }
    }
}
