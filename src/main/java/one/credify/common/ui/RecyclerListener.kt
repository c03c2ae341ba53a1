/*
 * Declares two no-argument callbacks, refresh and loadMore, for list owners.
 */
package one.credify.common.ui

interface RecyclerListener {
    fun refresh()
    fun loadMore()
}
