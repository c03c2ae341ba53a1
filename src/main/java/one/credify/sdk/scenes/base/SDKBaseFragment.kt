package one.credify.sdk.scenes.base

import one.credify.common.ui.BaseFragment
import one.credify.common.ui.eventbus.GoNextScreenEvent
import one.credify.sdk.R
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError

/**
 * Base of the SDK's fragments: takes the look from the SDK theme, reports errors through the
 * hosting activity's events and lets a screen handle the back key itself.
 */
abstract class SDKBaseFragment : BaseFragment() {

    /** When true, the hosting activity hands the back key to onBackPressed of this fragment. */
    open val mIsHandleBackPressedEnable: Boolean = false

    /**
     * Read from the SDK on each access, never held by the fragment.
     */
    val theme: ServiceXThemeConfig
        get() = SharedObject.instance.sdk.theme

    override fun assignViews() {}

    override fun addListeners() {}

    /** A null error, or one without a message, shows the generic message. */
    fun showError(error: CredifyError?) {
        showToastError(error?.message ?: getString(R.string.credify_sdk_error_unmanaged_exception))
    }

    fun goBack() = backScreen()

    /**
     * Open so a screen that sets mIsHandleBackPressedEnable can handle back itself; by default it
     * goes one screen back.
     */
    open fun onBackPressed() = backScreen()

    fun nextScreen(
        fragment: BaseFragment,
        isReplace: Boolean = false,
        isAdd: Boolean = false,
        isReset: Boolean = false,
        isAnimation: Boolean = false
    ) {
        showLoading()
        // The event takes the flags in a different order from this method's parameters: isReset,
        // isAdd, isReplace.
        GoNextScreenEvent(fragment, isReset, isAdd, isReplace, isAnimation).publish()
    }
}
