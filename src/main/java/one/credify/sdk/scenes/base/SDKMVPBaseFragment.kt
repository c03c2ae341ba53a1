package one.credify.sdk.scenes.base

import android.os.Bundle

/**
 * Base of the SDK's MVP fragments: ties the presenter to the fragment and shows its progress
 * through the hosting activity's events.
 */
abstract class SDKMVPBaseFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> :
    SDKBaseFragment(), BaseContract.View {

    protected abstract val mPresenter: P
    protected abstract val mView: V

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before BaseFragment.onCreate reads the arguments, since getInputData may
        // already call the presenter.
        mPresenter.onAttach(mView)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Detached before the base teardown, so results arriving later reach no view.
        mPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Progress goes through the base fragment's loading indicator.
     */
    override fun showProgressBar() = showLoading()

    override fun dismissProgressBar() = hideLoading()
}
