package one.credify.sdk.scenes.base

import one.credify.common.ui.BaseActivity

/**
 * Base of the SDK's activities built on a view and presenter pair; mTag names the activity in its
 * log lines.
 */
abstract class SDKMVPBaseActivity<V : BaseContract.View?, P : BaseContract.Presenter<V>?> : BaseActivity() {
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected val mTag: String = javaClass.simpleName
}
