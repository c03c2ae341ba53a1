/*
 * A screen that changes the account email. It reads the current address from its arguments and
 * validates the typed address on the send button. It then asks the presenter to submit it. The
 * presenter calls back here: on success the screen moves to code verification with both the old
 * and new addresses, and on failure it shows a toast. The presenter is built lazily from the
 * shared SDK's email use case and this fragment's disposables.
 */
package one.credify.sdk.scenes.account.changeEmail

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.widget.AppMainButton

class ChangeEmailFragment :
    SDKMVPBaseFragment<ChangeEmailContract.View, ChangeEmailContract.Presenter>(),
    ChangeEmailContract.View {

    /**
     * Holds the current (old) email and is set only when the "EMAIL" argument is non-empty.
     */
    private lateinit var mEmail: String

    companion object {
        /**
         * Only the current email goes into the arguments; `getInputData` reads it back under the
         * same "EMAIL" key.
         */
        fun create(email: String): ChangeEmailFragment {
            val fragment = ChangeEmailFragment()
            val bundle = Bundle().apply {
                putString("EMAIL", email)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the presenter and its use case are created on first use, and its subscriptions join
     * this fragment's `disposables`.
     */
    override val mPresenter: ChangeEmailContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        ChangeEmailPresenter(sdk.emailUseCase, disposables)
    }

    override val mView: ChangeEmailContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_change_email
    override fun getInputData(arguments: Bundle?) {
        if (arguments == null) {
            backScreen()
            return
        }
        val email = arguments.getString("EMAIL")
        // A null or empty email leaves the screen instead of storing it, so `mEmail` stays
        // unassigned on that path.
        if (email.isNullOrEmpty()) {
            backScreen()
            return
        }
        mEmail = email
    }

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))
        // Missing views end the click handler silently, and the update runs only if validation
        // passes.
        requireView().findViewById<AppMainButton>(R.id.btnSendCode)?.setOnClickListener {
            val tilEmail =
                requireView().findViewById<TextInputLayout>(R.id.tilEmail) ?: return@setOnClickListener
            val etEmail = requireView().findViewById<EditText>(R.id.etEmail) ?: return@setOnClickListener
            val isValid = isValid(tilEmail, etEmail, mPresenter)
            val email = etEmail.text.toString().trim()
            if (isValid) {
                mPresenter.updateEmail(email)
            }
        }
    }

    override fun onUpdateEmailSuccess(email: String) {
        Log.d(CLASS_NAME, "Sent code to verify email")
        // Passes the old email from the arguments first and the newly submitted one second.
        nextScreen(VerifyCodeFragment.createForUpdatingEmail(mEmail, email), true, false, true)
    }

    override fun onUpdateEmailFailed(error: CredifyError?) {
        // A null error, or an error without a message, falls back to the generic
        // unmanaged-exception string.
        val fallbackMessage = error?.message ?: getString(R.string.credify_sdk_error_unmanaged_exception)
        showToastError(fallbackMessage)
    }

    private fun isValid(
        tilEmail: TextInputLayout,
        etEmail: EditText,
        presenter: ChangeEmailContract.Presenter
    ): Boolean {
        var isValid = true
        val email = etEmail.text.toString().trim()
        when {
            email.isEmpty() -> {
                tilEmail.error = "Please input email"
                isValid = false
            }
            !presenter.isValidEmail(email) -> {
                tilEmail.error = "Invalid email"
                isValid = false
            }
            else -> {
                tilEmail.isErrorEnabled = false
            }
        }
        return isValid
    }
}
