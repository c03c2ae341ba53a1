package one.credify.sdk.core.util

import one.credify.core.utilities.DeviceHelper

object LocaleUtils {

    /**
     * The language code the device reports; isUsingLocalNameForCreatingAccount compares it with
     * "en".
     */
    fun getDeviceLanguageCode(): String = DeviceHelper.getDeviceLanguageCode()

    /**
     * Languages whose names are written family name first.
     */
    fun getLanguageCodeForLastFirstNameOrder(): List<String> = listOf("vi", "ja", "ko", "zh", "hu")

    /**
     * A name typed on a device not set to English is sent as the local name, otherwise as the name.
     */
    fun isUsingLocalNameForCreatingAccount(): Boolean = getDeviceLanguageCode() != "en"

    /**
     * The pattern the date of birth is typed and shown in; its parts are split by "/".
     */
    fun getDobFormatDate(): String = "dd/MM/yyyy"
}
