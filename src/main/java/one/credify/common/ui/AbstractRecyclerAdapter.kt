/*
 * RecyclerView adapter base that obliges subclasses to remove an item by its position.
 */
package one.credify.common.ui

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractRecyclerAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    abstract fun removeAt(position: Int)
}
