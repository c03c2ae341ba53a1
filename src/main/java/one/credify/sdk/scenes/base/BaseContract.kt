package one.credify.sdk.scenes.base

/**
 * The MVP pair every SDK screen builds on: the view shows and hides its progress, the presenter is
 * attached to the view while the screen lives.
 */
interface BaseContract {
    interface View {
        fun showProgressBar()
        fun dismissProgressBar()
    }

    /**
     * V is contravariant, so a presenter for a general view type accepts a more specific one.
     */
    interface Presenter<in V> {
        fun onAttach(view: V)
        fun onDetach()
    }
}
