package one.credify.sdk.core.callback

import one.credify.sdk.core.CredifyError

/**
 * Generic protocol to receive callback when a succession of series of flows failed or suceeded
 */
interface Callback<T> {

    /**
     * Function to be invoked when a flow succeed
     * @param model: Success response model/data
     */
    fun onSuccess(model: T)

    /**
     * Function to be invoked when a failure happen in a flow
     * @param throwable: everything that thrown as a exception
     */
    fun onError(throwable: CredifyError)
}
