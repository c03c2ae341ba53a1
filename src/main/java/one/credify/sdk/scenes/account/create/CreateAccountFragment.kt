package one.credify.sdk.scenes.account.create

import android.text.Html
import android.widget.EditText
import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.scenes.account.updateProfile.UpdateProfileFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.widget.AppMainButton
import one.credify.sdk.widget.AppNormalTextView

/**
 * Creates the user's account for the phone number of the offer's user profile: a code is sent to
 * that number, and the account is made with the code and a password the user chooses.
 */
class CreateAccountFragment :
    SDKMVPBaseFragment<CreateAccountContract.View, CreateAccountContract.Presenter>(),
    CreateAccountContract.View {

    companion object {
        fun create(): CreateAccountFragment = CreateAccountFragment()
    }

    /**
     * Built on first use from the SDK's shared use cases; its subscriptions go into this
     * fragment's disposables.
     */
    override val mPresenter: CreateAccountContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        CreateAccountPresenter(sdk.accountUseCase, sdk.phoneNumberUseCase, sdk.offerUseCase, sdk.analyticUseCase, disposables)
    }

    override val mView: CreateAccountContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_create_account

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))
        // With no profile or phone, an empty string takes the number's place; the string is HTML,
        // so its markup is rendered.
        requireView().findViewById<AppNormalTextView>(R.id.tvDescription)?.text = Html.fromHtml(
            getString(R.string.credify_sdk_create_account_description, mPresenter.userProfile?.phone?.toString() ?: "")
        )
        requireView().findViewById<AppMainButton>(R.id.btnSendCode)?.setOnClickListener {
            mPresenter.sendCode()
        }
        requireView().findViewById<AppMainButton>(R.id.btnCreateAccount)?.setOnClickListener {
            val etPassword = requireView().findViewById<EditText>(R.id.etPassword)
            val etConfirmPassword = requireView().findViewById<EditText>(R.id.etConfirmPassword)
            val etCode = requireView().findViewById<EditText>(R.id.etCode)
            // The password is used as typed, while the code is trimmed, so spaces around the code
            // are ignored but spaces in the password count.
            val password = etPassword.text.toString()
            val code = etCode.text.toString().trim()
            // Each field shows its own error; the account is asked for only when all are valid.
            etPassword.error =
                if (mPresenter.isValidPassword(password)) null else getString(R.string.credify_sdk_password_is_invalid)
            etConfirmPassword.error =
                if (etConfirmPassword.text.toString() == password) null else getString(R.string.credify_sdk_password_not_match)
            etCode.error = if (code.isNotEmpty()) null else getString(R.string.credify_sdk_code_is_required)
            if (etPassword.error == null && etConfirmPassword.error == null && etCode.error == null) {
                mPresenter.createAccount(password, code)
            }
        }
    }

    override fun onSendCodeSuccess() {
        showToastSuccess(getString(R.string.credify_sdk_code_sent))
    }

    override fun onSendCodeFailed(error: CredifyError?) {
        // Both failures show the error's message, or the generic message when the error is null.
        showError(error)
    }

    /**
     * The account exists from now on, so the form cannot send it again; the profile the offer asks
     * for comes next.
     */
    override fun onCreateAccountSuccess() {
        requireView().findViewById<AppMainButton>(R.id.btnCreateAccount)?.apply {
            isEnabled = false
            // The themed button looks the same when disabled, so it is dimmed.
            alpha = 0.5f
        }
        // Same step as after logging in: isReplace and isReset are true, isAdd is false.
        nextScreen(UpdateProfileFragment.nextScreenForSelectedOffer(), true, false, true)
    }

    override fun onCreateAccountFailed(error: CredifyError?) {
        showError(error)
    }
}
