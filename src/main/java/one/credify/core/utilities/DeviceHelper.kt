package one.credify.core.utilities

import java.util.Locale

/**
 * The device's language, read from the default locale each time, so a change of the device
 * language is seen at once.
 */
object DeviceHelper {
    /**
     * The language subtag only, e.g. "vi" for the vi-VN locale.
     */
    fun getDeviceLanguageCode(): String = Locale.getDefault().language

    /** The Accept-Language value for the device locale, e.g. "vi-VN", or "en" without a country. */
    val acceptLanguageRequestHeader: String
        get() = Locale.getDefault().toLanguageTag()
}
