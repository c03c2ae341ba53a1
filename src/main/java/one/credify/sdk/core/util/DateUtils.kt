package one.credify.sdk.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * The DOB value sent to the server, as an ISO date such as "1990-01-31" (device time zone).
     */
    fun formatDateForUpdatingDOB(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /**
     * Parses a UTC server timestamp with or without milliseconds ("2021-05-01T10:00:00.000Z");
     * null when neither form matches.
     */
    fun stringToDate(date: String): Date? =
        listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'").firstNotNullOfOrNull { format ->
            runCatching {
                SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
            }.getOrNull()
        }
}
