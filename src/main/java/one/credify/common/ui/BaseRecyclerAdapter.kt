/*
 * Adapter base that stores items under mLock like BaseRVAdapter and also owns binding.
 * onBindViewHolder is final and passes each item to a ViewHolder, whose onBind receives the
 * holder's typed view, so subclasses never cast itemView.
 */
package one.credify.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Deprecated("Using one.credify.common.ui.BaseRVAdapter instead")
abstract class BaseRecyclerAdapter<T, V : View, VH : BaseRecyclerAdapter.ViewHolder<V, T>> :
    AbstractRecyclerAdapter<VH>() {

    protected val mLock = Any()
    protected val mData = arrayListOf<T>()

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Subclasses cannot override this, so per-item view logic belongs in ViewHolder.onBind.
     * position must lie within mData or the list lookup throws.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * Ignores out-of-range positions and sends no adapter notification.
     */
    override fun removeAt(position: Int) {
        synchronized(mLock) {
            if (position < 0 || position >= mData.size)
                return

            mData.removeAt(position)
        }
    }

    fun setData(data: ArrayList<T>, refresh: Boolean = true) {
        synchronized(mLock) {
            mData.clear()
            mData.addAll(data)

            if (refresh)
                notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): T {
        synchronized(mLock) {
            return mData[position]
        }
    }

    /**
     * Keeps the view passed at construction as type V, so bind can hand it to onBind without a
     * cast.
     */
    abstract class ViewHolder<V : View, T>(private val mView: V) :
        RecyclerView.ViewHolder(mView) {

        fun bind(item: T) {
            onBind(mView, item)
        }

        abstract fun onBind(v: V, item: T)
    }
}
