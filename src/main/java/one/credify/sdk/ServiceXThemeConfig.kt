package one.credify.sdk

import android.content.Context
import android.graphics.Typeface

/**
 * Colours, fonts and corner radii of the SDK's screens; the host may pass its own to the Builder.
 * The passport page receives it as JSON, so the typefaces are left out of that.
 */
class ServiceXThemeConfig(
    val color: Color = Color(),
    val font: Font = Font(),
    val inputFieldRadius: Float = 5f,
    val buttonRadius: Float = 25f,
) {
    /** The default theme, with the platform's typefaces. */
    constructor(context: Context) : this(
        font = Font(
            primaryFontFamily = Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
            secondaryFontFamily = Typeface.DEFAULT
        )
    )

    /**
     * The dialog theme is fixed and does not follow the colours or radii above.
     */
    fun getDatePickerStyle(): Int = R.style.Theme_AppCompat_Light_Dialog_Alert

    /**
     * ARGB ints with full alpha. Literals like 0xFF333333 exceed Int.MAX_VALUE, so toInt() keeps
     * the bits as a negative Int.
     */
    class Color(
        val primaryText: Int = 0xFF333333.toInt(),
        val secondaryText: Int = 0xFF999999.toInt(),
        val secondaryActive: Int = 0xFF9147D7.toInt(),
        val secondaryDisable: Int = 0xFFBFBFBF.toInt(),
        val secondaryComponentBackground: Int = 0xFFF4EEFA.toInt(),
        val primaryButtonBrandyStart: Int = 0xFF9147D7.toInt(),
        val primaryButtonBrandyEnd: Int = 0xFF5B2EA6.toInt(),
        val primaryButtonTextColor: Int = 0xFFFFFFFF.toInt(),
    )

    class Font(
        @Transient val primaryFontFamily: Typeface? = null,
        @Transient val secondaryFontFamily: Typeface? = null,
        val bigFontSize: Float = 18f,
        val bigFontLineHeight: Int = 26,
        val bigTitleFontSize: Float = 24f,
        val bigTitleFontLineHeight: Int = 32,
        val boldFontSize: Float = 16f,
        val boldFontLineHeight: Int = 24,
        val modelTitleFontSize: Float = 20f,
        val modelTitleFontLineHeight: Int = 28,
        val normalFontSize: Float = 14f,
        val normalFontLineHeight: Int = 20,
        val sectionTitleFontSize: Float = 16f,
        val sectionTitleFontLineHeight: Int = 24,
        val smallFontSize: Float = 12f,
        val smallFontLineHeight: Int = 16,
    )
}
