/*
 * Formats a Date using the device's default locale and time zone.
 */
package one.credify.core.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(
    format: String
): String = SimpleDateFormat(format, Locale.getDefault())
    .format(this)
