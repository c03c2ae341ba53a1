/*
 * Shows one verification row: a label with a checked or unchecked icon, and a verify action whose
 * text colour comes from the SDK theme. bind sets the row's state and records isVerified, and
 * clicks on the action are passed to the callback registered through onVerifyClick. bind needs
 * onCreate to have run first, because the text views are lateinit and assigned there.
 */
package one.credify.sdk.scenes.account.verificationInfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import one.credify.common.ui.BaseView
import one.credify.sdk.R
import one.credify.sdk.SharedObject

class VerificationStatusView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : BaseView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var tvText: TextView
    private lateinit var tvVerify: TextView
    private var mOnVerifyClick: ((view: View) -> Unit)? = null

    var isVerified: Boolean = false
        private set

    override fun getLayoutId() = R.layout.credify_sdk_view_verification_status

    override fun onCreate(view: View, attrs: AttributeSet?) {
        tvText = view.findViewById(R.id.tvText)
        tvVerify = view.findViewById(R.id.tvVerify)
        tvVerify.setOnClickListener(this)

        tvVerify.setTextColor(SharedObject.getInstance().sdk.theme.color.secondaryActive)
    }

    fun bind(name: String, isVerified: Boolean, actionText: String) {
        tvText.text = name
        // The icon goes in the end (right) slot; 0 in the other slots means no drawable.
        tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isVerified) R.drawable.credify_sdk_ic_checked
        else R.drawable.credify_sdk_ic_not_checked, 0)
        tvVerify.text = actionText
        // INVISIBLE rather than GONE keeps the action's space, so the row layout does not shift
        // once verified.
        tvVerify.visibility = if (isVerified) View.INVISIBLE else View.VISIBLE

        this.isVerified = isVerified
    }

    fun onVerifyClick(onClick: (view: View) -> Unit) {
        mOnVerifyClick = onClick
    }

    override fun onClick(v: View?) {
        // Only the verify action has this listener; if no callback is registered, the click does
        // nothing.
        if (v?.id == R.id.tvVerify) {
            mOnVerifyClick?.invoke(v)
        }
    }

}
