package one.credify.sdk.scenes.base

/**
 * Holds the attached view; it is null before onAttach and after onDetach, so results that arrive
 * late reach no view.
 */
abstract class BasePresenter<V : BaseContract.View> : BaseContract.Presenter<V> {
    /**
     * Subclasses call it through ?., so with no view attached a call does nothing.
     */
    protected var mView: V? = null

    override fun onAttach(view: V) {
        mView = view
    }

    override fun onDetach() {
        mView = null
    }
}
