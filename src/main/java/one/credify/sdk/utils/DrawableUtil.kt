/*
 * Builds GradientDrawable backgrounds with a left-to-right gradient, a shape type, a stroke and
 * rounded corners. createRectangleShape passes its radius and stroke width through dpToPixel,
 * while createRectangleShapeWithCustomCorner applies its stroke and radii unchanged. Both fall
 * back to a white-to-white gradient when given fewer than two colors.
 */
package one.credify.sdk.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import one.credify.sdk.extension.dpToPixel

object DrawableUtil {

    fun createRectangleShape(
        shapeType: Int,
        radius: Float = 0F,
        colors: IntArray = intArrayOf(Color.WHITE, Color.WHITE),
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): GradientDrawable {
        // A color array of size 0 or 1 is replaced, so intArrayOf(Color.RED) yields a plain white
        // fill, not red.
        val colorList = if (colors.size < 2) intArrayOf(
            Color.WHITE, Color.WHITE
        ) else colors

        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorList).apply {
            shape = shapeType
            cornerRadius = radius.dpToPixel()
            setStroke(strokeWidth.dpToPixel(), strokeColor)
        }
    }

    /**
     * Create normal shape for EditText
     */
    fun createNormalEditTextBackground(radius: Float, strokeColor: Int): GradientDrawable {
        // Always white, with a 1-unit stroke passed through dpToPixel.
        return createRectangleShape(
            shapeType = GradientDrawable.RECTANGLE, radius = radius, strokeWidth = 1, strokeColor = strokeColor
        )
    }

    fun createRectangleShapeWithCustomCorner(
        shapeType: Int,
        cornerRadii: FloatArray = FloatArray(8),
        colorList: IntArray = intArrayOf(Color.WHITE, Color.WHITE),
        stroke: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): GradientDrawable {
        val colors = if (colorList.size < 2) intArrayOf(Color.WHITE, Color.WHITE) else colorList

        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            shape = shapeType
            setStroke(stroke, strokeColor)
            // Eight values, one x/y pair per corner from top-left clockwise; the all-zero default
            // gives square corners.
            this.cornerRadii = cornerRadii
        }
    }
}
