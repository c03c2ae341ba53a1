/*
 * Keeps a generic item list for a RecyclerView adapter, holding mLock for every edit and for
 * getItem so calls from different threads do not interleave mid-change. setData and appendItem can
 * notify the adapter, but removeAt never does.
 */
package one.credify.common.ui

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T, VH: RecyclerView.ViewHolder> : AbstractRecyclerAdapter<VH>() {
    protected val mLock = Any()
    protected val mData = arrayListOf<T>()

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Out-of-range positions are ignored, and removal sends no notification, so the caller
     * triggers any redraw.
     */
    override fun removeAt(position: Int) {
        synchronized(mLock) {
            if (position < 0 || position >= mData.size)
                return

            mData.removeAt(position)
        }
    }

    /**
     * Copies the given elements into mData, so later edits to the caller's list do not reach the
     * adapter.
     */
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

    fun appendItem(item: T, refresh: Boolean = true) {
        synchronized(mLock) {
            mData.add(item)

            if (refresh)
               // With three items already held, the new item sits at lastIndex 3.
               notifyItemInserted(mData.lastIndex)
        }
    }
}
