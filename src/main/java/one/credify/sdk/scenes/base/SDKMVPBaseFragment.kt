package one.credify.sdk.scenes.base

import android.os.Bundle
import one.credify.common.ui.BaseFragment
import one.credify.common.ui.eventbus.GoNextScreenEvent
import one.credify.sdk.R
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError

/**
 * Base of the SDK's fragments: ties the presenter to the fragment, takes the look from the SDK
 * theme and reports progress and errors through the hosting activity's events.
 */
abstract class SDKMVPBaseFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> :
    BaseFragment(), BaseContract.View {

    protected abstract val mPresenter: P
    protected abstract val mView: V

    /** When true, the hosting activity hands the back key to onBackPressed of this fragment. */
    open val mIsHandleBackPressedEnable: Boolean = false

    protected val theme: ServiceXThemeConfig
        get() = SharedObject.instance.sdk.theme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before BaseFragment.onCreate reads the arguments, since getInputData may
        // already call the presenter.
        mPresenter.onAttach(mView)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun assignViews() {}

    override fun addListeners() {}

    override fun showProgressBar() = showLoading()

    override fun dismissProgressBar() = hideLoading()

    /** A null error, or one without a message, shows the generic message. */
    fun showError(error: CredifyError?) {
        showToastError(error?.message ?: getString(R.string.credify_sdk_error_unmanaged_exception))
    }

    fun goBack() = backScreen()

    open fun onBackPressed() = backScreen()

    fun nextScreen(
        fragment: BaseFragment,
        isReplace: Boolean = false,
        isAdd: Boolean = false,
        isReset: Boolean = false,
        isAnimation: Boolean = false
    ) {
        showLoading()
        GoNextScreenEvent(fragment, isReset, isAdd, isReplace, isAnimation).publish()
    }
}
