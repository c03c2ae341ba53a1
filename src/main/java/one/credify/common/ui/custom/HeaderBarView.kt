/*
 * Builds a header bar from a back button, a title, a subtitle and a close button, set up first
 * from XML styled attributes and later through public setters. onCreate reads the HeaderBarView
 * attributes into locals, recycles the TypedArray, finds the child views in the given view and
 * applies the values to them. Every setter uses the lateinit view fields, so it must run only
 * after onCreate has assigned them, or Kotlin throws UninitializedPropertyAccessException. Click
 * handlers live on the buttons themselves, one per button.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import one.credify.common.ui.BaseView
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.R

class HeaderBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    private lateinit var clRoot: ConstraintLayout
    private lateinit var ibBack: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var ibClose: ImageButton

    override fun getLayoutId() = R.layout.view_header_bar

    override fun onCreate(view: View, attrs: AttributeSet?) {
        var backButtonVisibility = 0
        var backButtonIcon = 0
        var title: String? = null
        var titleVisibility = 0
        var titleColor = 0
        var titleFontFamily = 0
        var closeButtonVisibility = 0
        var closeButtonIcon = 0
        var topBarHeight = 0

        // Attribute defaults: both buttons and the title are GONE, the title is black, the font id
        // is 0 meaning none, and the height is 65.dpToPixel() when hb_height is absent.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBarView, 0, 0)
        try {
            // The raw int is later assigned straight to visibility, so the attribute's values must
            // equal View.VISIBLE, View.INVISIBLE or View.GONE.
            backButtonVisibility =
                ta.getInt(R.styleable.HeaderBarView_hb_backButtonVisibility, View.GONE)
            backButtonIcon =
                ta.getResourceId(R.styleable.HeaderBarView_hb_backButtonIcon, R.drawable.ic_back_black)
            title = ta.getString(R.styleable.HeaderBarView_hb_title)
            titleVisibility = ta.getInt(R.styleable.HeaderBarView_hb_titleVisibility, View.GONE)
            titleColor = ta.getColor(R.styleable.HeaderBarView_hb_titleColor, Color.BLACK)
            titleFontFamily = ta.getResourceId(R.styleable.HeaderBarView_hb_titleFontFamily, 0)
            closeButtonVisibility =
                ta.getInt(R.styleable.HeaderBarView_hb_closeButtonVisibility, View.GONE)
            closeButtonIcon =
                ta.getResourceId(R.styleable.HeaderBarView_hb_closeButtonIcon, R.drawable.ic_cross)
            topBarHeight = ta.getDimensionPixelSize(
                R.styleable.HeaderBarView_hb_height,
                65.dpToPixel()
            )
        } finally {
            // In finally so the TypedArray is recycled even when a read throws.
            ta.recycle()
        }

        clRoot = view.findViewById(R.id.header_bar)
        ibBack = view.findViewById(R.id.header_back_button)
        tvTitle = view.findViewById(R.id.header_title)
        tvSubTitle = view.findViewById(R.id.header_sub_title)
        ibClose = view.findViewById(R.id.header_close_button)

        ibBack.visibility = backButtonVisibility
        ibBack.setImageResource(backButtonIcon)
        tvTitle.run {
            visibility = titleVisibility
            text = title
            setTextColor(titleColor)
            // 0 is the default for a missing hb_titleFontFamily, so the layout's own typeface is
            // kept unless a font resource is given.
            if (titleFontFamily != 0) {
                typeface = ResourcesCompat.getFont(context, titleFontFamily)
            }
        }
        // The subtitle reuses the title colour; setSubTitleTextColor can change it afterwards.
        tvSubTitle.setTextColor(titleColor)
        ibClose.visibility = closeButtonVisibility
        ibClose.setImageResource(closeButtonIcon)
        // Changes the height on the root's existing layout params, replacing the height the layout
        // declares.
        clRoot.layoutParams.height = topBarHeight
    }

    fun bindTitle(title: String) {
        tvTitle.text = title
    }

    fun onBackClick(onClick: (View) -> Unit) {
        // Each call replaces the button's previous listener; the lambda passes the clicked view on
        // to onClick.
        ibBack.setOnClickListener { onClick(it) }
    }

    fun onCloseClick(onClick: (View) -> Unit) {
        ibClose.setOnClickListener { onClick(it) }
    }

    fun setBackButtonVisibility(visibility: Int) {
        ibBack.visibility = visibility
    }

    fun setCloseButtonVisibility(visibility: Int) {
        ibClose.visibility = visibility
    }

    fun bindSubTitle(title: String) {
        tvSubTitle.text = title
    }

    fun setSubTitleVisibility(visibility: Int) {
        tvSubTitle.visibility = visibility
    }

    fun setSubTitleTextColor(color: Int) {
        tvSubTitle.setTextColor(color)
    }

    fun setTitleTypeface(typeface: Typeface?) {
        tvTitle.typeface = typeface
    }

    fun setTitleTextColor(color: Int) {
        tvTitle.setTextColor(color)
    }

    fun setTitleTextSize(size: Float) {
        // The size is read as sp, so 18f gives 18sp and follows the user's font scale.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setBackButtonDrawable(drawable: Drawable?) {
        // A null drawable clears the button's image.
        ibBack.setImageDrawable(drawable)
    }

    fun setCloseButtonDrawable(drawable: Drawable?) {
        ibClose.setImageDrawable(drawable)
    }
}
