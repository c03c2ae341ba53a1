/*
 * A selectable package tile with an image stacked above one line of text. Setting `isChecked`
 * rebuilds the image and the background from the theme held by `SharedObject`. `setInfo` only
 * changes the text. `initView` runs in `init`, so the child views exist before any `isChecked`
 * assignment. The setter does not run for the initial `false`, so no checked or unchecked styling
 * appears until a caller assigns `isChecked`.
 */
package one.credify.sdk.scenes.offer.overview.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.utils.DrawableUtil
import one.credify.sdk.widget.AppNormalTextView

class PackageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var ivImage: ImageView
    private lateinit var tvInfo: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL

        // `FIT_XY` stretches the drawable to the view's bounds without keeping its aspect ratio.
        ivImage = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
        }
        tvInfo = AppNormalTextView(context).apply {
            // Long info text stays on one line and is cut with an ellipsis at the end.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(ivImage)
        addView(tvInfo)
    }

    /**
     * The setter restyles on every assignment, even when the value is unchanged.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            // The theme is read on each assignment, so colors follow the SDK's current theme.
            val credifyTheme = SharedObject.getInstance().sdk.theme

            // The checked image is a layer drawable whose `mainBG` layer is replaced by an oval.
            // Both of its gradient colors are `secondaryActive`, so the oval is one solid color.
            val imageDrawable: Drawable? = if (value) {
                (ContextCompat.getDrawable(context, R.drawable.credify_sdk_ic_gender_checked) as LayerDrawable).apply {
                    setDrawableByLayerId(
                        R.id.mainBG,
                        DrawableUtil.createRectangleShape(
                            GradientDrawable.OVAL,
                            colors = intArrayOf(credifyTheme.color.secondaryActive, credifyTheme.color.secondaryActive)
                        )
                    )
                }
            } else {
                ContextCompat.getDrawable(context, R.drawable.credify_sdk_ic_gender_unchecked)
            }

            if (value) {
                ivImage.setImageDrawable(imageDrawable)
                val color = intArrayOf(
                    credifyTheme.color.secondaryComponentBackground,
                    credifyTheme.color.secondaryComponentBackground
                )
                // Checked state: a rounded rectangle with radius `inputFieldRadius`, filled with
                // `secondaryComponentBackground`, with a stroke of width 1 in `secondaryActive`.
                background = DrawableUtil.createRectangleShape(
                    GradientDrawable.RECTANGLE, credifyTheme.inputFieldRadius, color, 1, credifyTheme.color.secondaryActive
                )
            } else {
                ivImage.setImageDrawable(imageDrawable)
                // Unchecked state: the same radius and stroke as the checked state, but no fill
                // colors are passed.
                background = DrawableUtil.createRectangleShape(
                    GradientDrawable.RECTANGLE, credifyTheme.inputFieldRadius,
                    strokeWidth = 1, strokeColor = credifyTheme.color.secondaryActive
                )
            }
        }

    fun setInfo(info: String) {
        tvInfo.text = info
    }
}
