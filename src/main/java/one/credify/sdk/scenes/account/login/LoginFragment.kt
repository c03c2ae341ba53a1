/*
 * Shows the login form: the description names the profile's phone number, the button sends the
 * typed password to the presenter, and the answer either locks the form and opens the offer's
 * profile screen or shows the error and empties the field. The presenter's requests go into this
 * fragment's disposables.
 */
package one.credify.sdk.scenes.account.login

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
 * Asks the password of the user's existing account and logs in with it.
 */
class LoginFragment : SDKMVPBaseFragment<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    companion object {
        fun create(): LoginFragment = LoginFragment()
    }

    /**
     * Built on first use, which happens when SDKMVPBaseFragment.onCreate attaches the presenter to
     * this view.
     */
    override val mPresenter: LoginContract.Presenter by lazy {
        val sdk = SharedObject.instance.sdk
        LoginPresenter(sdk.accountUseCase, sdk.offerUseCase, sdk.analyticUseCase, disposables)
    }

    override val mView: LoginContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_login

    override fun setupView() {
        initHeaderBarView(requireView().findViewById<HeaderBarView>(R.id.hbvHeaderBar))
        // With no profile or phone, the number is an empty string; the resource text is read as
        // HTML.
        requireView().findViewById<AppNormalTextView>(R.id.tvDescription)?.text = Html.fromHtml(
            getString(R.string.credify_sdk_login_description, mPresenter.userProfile?.phone?.toString() ?: "")
        )
        requireView().findViewById<AppMainButton>(R.id.btnLogin)?.setOnClickListener {
            val etPassword = requireView().findViewById<EditText>(R.id.etPassword)
            val password = etPassword.text.toString()
            // Only an empty field is stopped here; spaces are kept and the password is sent
            // exactly as typed.
            if (password.isEmpty()) {
                etPassword.error = getString(R.string.credify_sdk_password_is_required)
            } else {
                etPassword.error = null
                mPresenter.login(password)
            }
        }
    }

    /**
     * Logged in: the form cannot send the password again; the profile the offer asks for comes
     * next.
     */
    override fun onLoginSuccess() {
        requireView().findViewById<AppMainButton>(R.id.btnLogin)?.apply {
            isEnabled = false
            // The themed button looks the same when disabled, so it is dimmed.
            alpha = 0.5f
        }
        nextScreen(UpdateProfileFragment.nextScreenForSelectedOffer(), true, false, true)
    }

    override fun onLoginFailed(error: CredifyError?) {
        showError(error)
        // The field is emptied after every failure, including a missing credify id; a null error
        // shows the generic message.
        requireView().findViewById<EditText>(R.id.etPassword)?.setText("")
    }
}
