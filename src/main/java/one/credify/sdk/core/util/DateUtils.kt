package one.credify.sdk.core.util

import android.app.DatePickerDialog
import android.content.Context
import androidx.annotation.StyleRes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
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
                // A new formatter is made per call because SimpleDateFormat is not thread-safe.
                // The zone is set to UTC because 'Z' is matched as a literal.
                SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
            }.getOrNull()
        }

    /**
     * Locale.US keeps digits and month names in English whatever the device locale. The time zone
     * is the device's.
     */
    fun formatDate(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(date)

    /**
     * Parses the whole text strictly (no 31/02), null when it does not match the pattern.
     */
    fun parseDate(dateStr: String, pattern: String): Date? = try {
        // With lenient off, 31/02 raises ParseException instead of rolling into March. Input is
        // trimmed first, so " 2021-05-01 " parses.
        SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(dateStr.trim())
    } catch (e: ParseException) {
        // Only ParseException is caught. An invalid pattern still throws IllegalArgumentException.
        null
    }

    /**
     * A date picker opened at date; onDateSet gets the year, month (0-based), day and that date.
     */
    fun showDatePickerDialog(
        context: Context,
        onDateSet: (year: Int, month: Int, dayOfMonth: Int, date: Date) -> Unit,
        @StyleRes style: Int,
        date: Date
    ): DatePickerDialog {
        // Only the year, month and day of date preselect the picker.
        val calendar = Calendar.getInstance().apply { time = date }
        val dialog = DatePickerDialog(
            context, style,
            { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance().apply { clear(); set(year, month, dayOfMonth) }.time
                // picked is local midnight of the chosen day, because clear() drops the time of
                // day.
                onDateSet(year, month, dayOfMonth, picked)
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The dialog is already shown on return. The caller may keep it to dismiss it later.
        dialog.show()
        return dialog
    }
}
