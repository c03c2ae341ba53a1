/*
 * Wraps a password EditText with a validity icon and reports each text change to a single optional
 * callback. onCreate registers the view itself as the field's TextWatcher; onTextChanged then
 * checks the text with StringUtils.isValidPassword, toggles the icon when showValidationIcon is
 * true, and invokes the callback with the text and the result. Setting password goes through
 * setText, so it fires the same path.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import one.credify.common.ui.BaseView
import one.credify.core.utilities.StringUtils
import one.credify.sdk.R

class InputPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr), TextWatcher {

    private lateinit var etPassword: EditText
    private lateinit var ivValidPassword: ImageView

    private var passwordChangedCallback: ((String, Boolean) -> Unit)? = null

    /**
     * When false, the icon is no longer updated and keeps whatever visibility it had last.
     */
    var showValidationIcon = true

    override fun getLayoutId() = R.layout.view_input_password

    var password: String
        get() = etPassword.text.toString()
        set(value) {
            etPassword.setText(value)
        }

    fun isValidPassword(): Boolean = StringUtils.isValidPassword(password)

    var hint: String
        get() = etPassword.hint.toString()
        set(value) {
            etPassword.hint = value
        }

    fun isEmpty(): Boolean = password.isEmpty()

    fun getEditText(): EditText = etPassword

    override fun onCreate(view: View, attrs: AttributeSet?) {
        etPassword = view.findViewById(R.id.etInputPassword)
        ivValidPassword = view.findViewById(R.id.ivValidInputPassword)
        etPassword.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is treated as an empty password.
        val password = s?.toString().orEmpty()
        val isValidPassword = StringUtils.isValidPassword(password)
        if (showValidationIcon) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as
            // validity changes.
            ivValidPassword.visibility = if (isValidPassword) View.VISIBLE else View.INVISIBLE
        }
        passwordChangedCallback?.invoke(password, isValidPassword)
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Only one callback is kept; a later call replaces the earlier one, and changes made before
     * any call go unreported.
     */
    fun onPasswordChanged(callback: (String, Boolean) -> Unit) {
        passwordChangedCallback = callback
    }
}
