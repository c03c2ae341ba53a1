/*
 * Chooses a redeemed-offer date-time pattern by device language, falling back to a month-first
 * pattern.
 */
package one.credify.core.utilities

import java.util.Locale

object DateHelper {
    private val mOfferRedeemedDateTimeFormat by lazy {
        hashMapOf(
            "ja" to "yyyy/MM/dd - HH:mm",
            "vi" to "dd/MM/yyyy - HH:mm"
        )
    }

    fun getOfferRedeemedDateTimeFormat(): String {
        // Lowercasing with the English locale keeps the result stable for matching the table keys.
        val langCode = DeviceHelper.getDeviceLanguageCode().toLowerCase(Locale.ENGLISH)
        return mOfferRedeemedDateTimeFormat[langCode] ?: "MM/dd/yyyy - HH:mm"
    }
}
