/*
 * Builds a header bar with a back button, title, subtitle and close button from an inflated
 * layout, configured by XML attributes and adjustable afterwards through setters. BaseView's
 * constructor inflates the layout and calls onCreate, which reads the attributes, looks up the
 * child views, applies visibility, icons, title text, color and font, and sets the bar height.
 * Each public method then changes one child, and all of them rely on the lateinit references that
 * onCreate fills.
 */
package one.credify.sdk.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.servicex.R

/**
 * A simple header bar UI widget.
 *
 * @property context The context of header bar view.
 */
class HeaderBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.credify_view_header_bar

    /**
     * These fields are assigned in onCreate, which runs inside the superclass constructor before
     * this class's own initializers; they carry no initializer, so nothing resets them afterwards,
     * whereas a field with an initializer here would be overwritten.
     */
    private lateinit var clRoot: ConstraintLayout
    private lateinit var ibBack: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var ibClose: ImageButton

    @SuppressLint("Recycle")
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
        with(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.HeaderBarView,
                0,
                0
            )
        ) {
            try {
                // The integer is assigned straight to View.visibility, so the attribute value must
                // be one of View.VISIBLE, INVISIBLE or GONE; when the attribute is absent the
                // button stays GONE.
                backButtonVisibility =
                    getInt(R.styleable.HeaderBarView_hb_backButtonVisibility, View.GONE)
                backButtonIcon = getResourceId(
                    R.styleable.HeaderBarView_hb_backButtonIcon,
                    R.drawable.credify_ic_back_white
                )

                title = getString(R.styleable.HeaderBarView_hb_title)
                titleVisibility = getInt(R.styleable.HeaderBarView_hb_titleVisibility, View.GONE)
                titleColor = getColor(R.styleable.HeaderBarView_hb_titleColor, Color.BLACK)
                // Read with getResourceId, so this is a font resource id; 0
                // means no font and keeps the default typeface.
                titleFontFamily = getResourceId(R.styleable.HeaderBarView_hb_titleFontFamily, 0)

                closeButtonVisibility =
                    getInt(R.styleable.HeaderBarView_hb_closeButtonVisibility, View.GONE)
                closeButtonIcon = getResourceId(
                    R.styleable.HeaderBarView_hb_closeButtonIcon,
                    R.drawable.credify_ic_close_white
                )

                // Without the attribute the height is 65 passed through dpToPixel; with it,
                // getDimensionPixelSize gives the declared dimension in whole pixels.
                topBarHeight = getDimensionPixelSize(R.styleable.HeaderBarView_hb_height, 65.dpToPixel())
            } finally {
                // The TypedArray is recycled in finally so it is released even when one of the
                // reads throws.
                recycle()
            }
        }

        clRoot = view.findViewById(R.id.header_bar)
        ibBack = view.findViewById(R.id.header_back_button)
        tvTitle = view.findViewById(R.id.header_title)
        tvSubTitle = view.findViewById(R.id.header_sub_title)
        ibClose = view.findViewById(R.id.header_close_button)

        ibBack.apply {
            visibility = backButtonVisibility
            setImageResource(backButtonIcon)
        }

        tvTitle.apply {
            visibility = titleVisibility
            text = title
            setTextColor(titleColor)
            if (titleFontFamily != 0) {
                typeface = ResourcesCompat.getFont(tvTitle.context, titleFontFamily)
            }
        }

        // The subtitle has no attributes of its own and starts with the title color;
        // setSubTitleTextColor can change it later.
        tvSubTitle.apply {
            setTextColor(titleColor)
        }

        ibClose.apply {
            visibility = closeButtonVisibility
            setImageResource(closeButtonIcon)
        }

        // This sets the height on the existing layout params without requesting a layout, which
        // takes effect because it runs during construction, before the view is first measured.
        clRoot.layoutParams.height = topBarHeight
    }

    fun bindTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Each call replaces the previous listener on the button, and the lambda receives the clicked
     * button.
     */
    fun onBackClick(onClick: (View) -> Unit) {
        ibBack.setOnClickListener(onClick)
    }

    fun onCloseClick(onClick: (View) -> Unit) {
        ibClose.setOnClickListener(onClick)
    }

    fun setBackButtonVisibility(visibility: Int) {
        ibBack.visibility = visibility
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

    /**
     * The size is in scaled pixels, so 18f gives 18sp, scaled by the user's font size setting.
     */
    fun setTitleTextSize(size: Float) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setBackButtonDrawable(drawable: Drawable?) {
        ibBack.setImageDrawable(drawable)
    }

    fun setCloseButtonDrawable(drawable: Drawable?) {
        ibClose.setImageDrawable(drawable)
    }

    fun setCloseButtonVisibility(visibility: Int) {
        ibClose.visibility = visibility
    }
}
