/*
 * A horizontally scrolling, single-choice list of package items. `bind` rebuilds one `PackageView`
 * per `PackageInfo` and checks the first one. A click checks only the tapped item.
 * `checkedPackage` reads the chosen data back from the view tags. The container's children are the
 * only shared state: ids link clicks to items, and tags link items to their data.
 */
package one.credify.sdk.scenes.offer.overview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import one.credify.sdk.extension.dpToPixel

class PackageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Row of item views. `bind`, `checkedPackage` and `onClick` all work only on its children.
     */
    private lateinit var lnContainer: LinearLayout

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        lnContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        addView(lnContainer)
    }

    fun bind(packageList: List<PackageInfo>) {

        // Clearing first makes repeated binds replace the items rather than add to them.
        lnContainer.removeAllViews()

        val padding = 8.dpToPixel()
        packageList.forEachIndexed { index, packageInfo ->
            val itemView = PackageView(context)
            val lastIndex = packageList.lastIndex
            // Each item needs its own id, because `onClick` decides which item to check by
            // comparing ids.
            itemView.id = View.generateViewId()
            // The tag carries the data object that `checkedPackage` later returns.
            itemView.tag = packageInfo
            itemView.layoutParams = LinearLayout.LayoutParams(125.dpToPixel(), 52.dpToPixel())
                .apply {
                    // Only gaps between items get a margin. With three items, indexes 0 and 1 get
                    // an 8dp right margin and index 2 gets none.
                    setMargins(0,0, if(index == lastIndex) 0 else padding, 0)
                }
            // Preselects the first item, so `checkedPackage` is non-null after binding a non-empty
            // list. After binding an empty list it is null.
            itemView.isChecked = index == 0
            itemView.setPadding(padding, padding, padding, padding)
            itemView.setInfo(packageInfo.info)
            itemView.setOnClickListener(this)
            lnContainer.addView(itemView)
        }
    }

    /**
     * Scans the children in order and returns the tag of the first checked `PackageView` whose tag
     * is a `PackageInfo`.
     */
    val checkedPackage: PackageInfo?
        get() {
            for (idx in 0 until lnContainer.childCount) {
                val pkgView = lnContainer.getChildAt(idx)
                val tags = pkgView.tag
                if (pkgView is PackageView && pkgView.isChecked && tags is PackageInfo) {
                    return tags
                }
            }
            return null
        }

    override fun onClick(v: View?) {
        v?.apply {
            when {
                lnContainer.childCount == 0 -> return@apply
                else -> {
                    for (idx in 0 until lnContainer.childCount) {
                        val itemView = lnContainer.getChildAt(idx)

                        if (itemView is PackageView) {
                            // Works like radio buttons: the clicked view becomes checked and every
                            // other item is unchecked. Clicking an already checked item leaves it
                            // checked.
                            itemView.isChecked = itemView.id == this.id
                        }
                    }
                }
            }
        }
    }

    interface PackageInfo {
        val info: String
    }

}
