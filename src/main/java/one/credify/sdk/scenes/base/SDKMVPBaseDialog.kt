package one.credify.sdk.scenes.base

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the SDK's dialogs; a subclass sets its content and attaches mPresenter in onCreate.
 */
abstract class SDKMVPBaseDialog<V : BaseContract.View, P : BaseContract.Presenter<V>>(
    context: Context,
    @StyleRes style: Int
) : AppCompatDialog(context, style), BaseContract.View {

    protected abstract val mPresenter: P
    protected abstract val mView: V

    /** Added over the content on first use, so it must not be touched before setContentView. */
    private val mProgressBar: ProgressBar by lazy {
        // Hidden at first; only showProgressBar reveals it.
        ProgressBar(context).also {
            it.visibility = View.GONE
            // Added over the content and centred, so it takes no space in the dialog's layout.
            addContentView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
    }

    override fun showProgressBar() {
        mProgressBar.visibility = View.VISIBLE
    }

    override fun dismissProgressBar() {
        mProgressBar.visibility = View.GONE
    }
}
