/*
 * Shows a screen that asks the user to send a verification code to one phone number or email
 * address, then moves on to the code entry screen. A factory method packs the target and its TYPE
 * into the arguments Bundle. getInputData reads them back into mType and mEmail or mPhone, going
 * back when anything is missing. setupView builds the description text and wires the send button
 * to the presenter. The presenter answers through the four View callbacks, which either open
 * VerifyCodeFragment or show the error.
 */
package one.credify.sdk.scenes.account.sendVerificationCode

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.extension.updateTextColor
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Phone
import one.credify.sdk.scenes.account.changeEmail.ChangeEmailFragment
import one.credify.sdk.scenes.account.changePhoneNumber.ChangePhoneNumberFragment
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.widget.AppMainButton

class SendVerificationCodeFragment : SDKMVPBaseFragment<SendVerificationCodeContract.View, SendVerificationCodeContract.Presenter<SendVerificationCodeContract.View>>(),
    SendVerificationCodeContract.View {

    /**
     * Names the kind of target; its name is stored under the TYPE key so it can travel in the
     * arguments Bundle.
     */
    enum class Type {
        PHONE,
        EMAIL;

        companion object {
            /**
             * Returns null instead of throwing for a name that matches no constant: "EMAIL" gives
             * EMAIL, while "email" gives null.
             */
            fun parse(name: String) = try {
                Type.valueOf(name)
            } catch (ex: Exception) {
                null
            }
        }
    }

    companion object {
        /**
         * Stores the phone as a Serializable under PHONE and the kind under TYPE; getInputData
         * reads the same keys, so both must stay in step.
         */
        fun createForVerifyingPhoneNumber(phone: Phone): SendVerificationCodeFragment {
            val fragment = SendVerificationCodeFragment()

            val bundle = Bundle()
            bundle.putSerializable("PHONE", phone)
            bundle.putString("TYPE", Type.PHONE.name)

            fragment.arguments = bundle
            return fragment
        }

        /**
         * The email goes under EMAIL; getInputData reads it back with getString and goes back if
         * it is null or empty.
         */
        fun createForVerifyingEmail(email: String): SendVerificationCodeFragment {
            val fragment = SendVerificationCodeFragment()

            val bundle = Bundle()
            bundle.putSerializable("EMAIL", email)
            bundle.putString("TYPE", Type.EMAIL.name)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only by getInputData; setupView and the button listener read it, so reading it before a
     * successful getInputData throws UninitializedPropertyAccessException.
     */
    private lateinit var mType: Type
    private var mEmail: String? = null
    private var mPhone: Phone? = null

    /**
     * Built on first use from the shared SDK's phone and email use cases and the fragment's
     * disposables, so presenter subscriptions land in that same container.
     */
    override val mPresenter: SendVerificationCodeContract.Presenter<SendVerificationCodeContract.View> by lazy {
        val sdk = SharedObject.instance.sdk
        SendVerificationCodePresenter(sdk.phoneNumberUseCase, sdk.emailUseCase, disposables)
    }

    override val mView: SendVerificationCodeContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_send_verification_code

    /**
     * Checks in order: the Bundle, then TYPE, then the target for that type; any failure calls
     * backScreen and returns before later fields are set.
     */
    override fun getInputData(arguments: Bundle?) {
        if (arguments == null) {
            backScreen()
            return
        }

        // A missing TYPE becomes an empty name, which matches no constant, so parse returns null
        // and the screen goes back.
        val rawType = arguments.getString("TYPE") ?: ""
        val type = Type.parse(rawType)
        if (type == null) {
            backScreen()
            return
        }

        mType = type
        when (type) {
            Type.EMAIL -> {
                val email = arguments.getString("EMAIL")
                if (email.isNullOrEmpty()) {
                    backScreen()
                    return
                }
                mEmail = email
            }
            Type.PHONE -> {
                // The safe cast yields null both for a missing value and for one of another class,
                // and either way the screen goes back.
                val phone = arguments.getSerializable("PHONE") as? Phone
                if (phone == null) {
                    backScreen()
                    return
                }
                mPhone = phone
            }
        }
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))

        // Each branch sets the title and puts the target into the description. It then passes the
        // placeholder text, a click action that opens the matching change screen, and a purple
        // color to updateTextColor.
        when (mType) {
            Type.PHONE -> {
                setHeaderBarTitle(getString(R.string.credify_sdk_verification_phone_number_verification))
                val tvVerificationDescription =
                    requireView().findViewById<TextView>(R.id.tvVerificationDescription)
                tvVerificationDescription?.let {
                    val phoneString = mPhone?.toString() ?: ""
                    val description = getString(R.string.credify_sdk_verification_phone_number_description, phoneString)
                    tvVerificationDescription.text = Html.fromHtml(description)

                    val highLights: Array<Triple<String, View.OnClickListener, Int>> = arrayOf(
                        Triple(getString(R.string.credify_sdk_verification_phone_number_description_holder),
                            View.OnClickListener {
                                changePhoneNumber()
                            }, ContextCompat.getColor(it.context, R.color.common_tetiary_purple))
                    )

                    tvVerificationDescription.updateTextColor(true, *highLights)
                }
            }
            Type.EMAIL -> {
                setHeaderBarTitle(getString(R.string.credify_sdk_verification_email_verification))
                val tvVerificationDescription =
                    requireView().findViewById<TextView>(R.id.tvVerificationDescription)
                tvVerificationDescription?.let {
                    val emailString = mEmail ?: ""
                    val description = getString(R.string.credify_sdk_verification_email_description, emailString)
                    tvVerificationDescription.text = Html.fromHtml(description)

                    val highLights: Array<Triple<String, View.OnClickListener, Int>> = arrayOf(
                        Triple(getString(R.string.credify_sdk_verification_email_description_holder),
                            View.OnClickListener {
                                changeEmail()
                            }, ContextCompat.getColor(it.context, R.color.common_tetiary_purple))
                    )
                    tvVerificationDescription.updateTextColor(true, *highLights)
                }
            }
        }

        val sendCodeButton = requireView().findViewById<AppMainButton>(R.id.btnSendCode)
        // Sends nothing if the target for mType is null; otherwise the presenter shows progress
        // and later calls one of the callbacks below.
        sendCodeButton?.setOnClickListener {
            when (mType) {
                Type.PHONE -> {
                    mPhone?.let {
                        mPresenter.sendCodeForVerifyingPhoneNumber(it)
                    }
                }
                Type.EMAIL -> {
                    mEmail?.let {
                        mPresenter.sendCodeForVerifyingEmail(it)
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter after the use case reports true; passes the same phone on to the
     * code entry screen.
     */
    override fun onSendCodeForVerifyingPhoneNumberSuccess(phone: Phone) {
        Log.d(this.CLASS_NAME, "Sent code to verify phone")
        nextScreen(VerifyCodeFragment.createForVerifyingPhoneNumber(phone), true, false, true)
    }

    /**
     * The error is null when the use case finished but returned false rather than failing.
     */
    override fun onSendCodeForVerifyingPhoneNumberFailed(error: CredifyError?) {
        showError(error)
    }

    override fun onSendCodeForVerifyingEmailSuccess(email: String) {
        Log.d(this.CLASS_NAME, "Sent code to verify email")
        nextScreen(VerifyCodeFragment.createForVerifyingEmail(email), true, false, true)
    }

    override fun onSendCodeForVerifyingEmailFailed(error: CredifyError?) {
        showError(error)
    }

    /**
     * Reached from the description's click action; opens the change screen seeded with the current
     * phone, and does nothing without one.
     */
    private fun changePhoneNumber() {
        Log.d(this.CLASS_NAME, "changePhoneNumber")
        mPhone?.let {
            nextScreen(ChangePhoneNumberFragment.create(it), true, false, true)
        }
    }

    private fun changeEmail() {
        Log.d(this.CLASS_NAME, "changeEmail")
        mEmail?.let {
            nextScreen(ChangeEmailFragment.create(it), true, false, true)
        }
    }
}
