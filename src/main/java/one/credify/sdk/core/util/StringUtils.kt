/*
 * Gives one place to reach shared helpers: getTranslation, parseToDate, formatTo, jsonStringToMap
 * and getOfferRedeemedDateTimeFormat pass their work on to core extensions and utilities.
 * getApplicationName reads the app label from the package manager. toHtml turns light markup into
 * HTML by regex and string replacement, in a fixed order: newlines first, then bracket-and-paren
 * links, then double-asterisk bold.
 */
package one.credify.sdk.core.util

import android.content.Context
import android.content.res.Resources
import one.credify.core.extensions.formatTo
import one.credify.core.extensions.parseToDate
import one.credify.core.utilities.DateHelper
import one.credify.core.utilities.MoshiAdapters
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

object StringUtils {

    /**
     * Get text translated by the key provided
     */
    fun getTranslation(res: Resources, key: String): String {
        return one.credify.core.utilities.StringUtils.getTranslation(res, key)
    }

    /**
     * The default pattern expects a millisecond timestamp with a literal trailing Z, read as UTC;
     * the return type allows null.
     */
    fun parseToDate(str: String, format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timeZone: TimeZone = TimeZone.getTimeZone(
        "UTC")): Date? {
        return str.parseToDate(format, timeZone)
    }

    fun formatTo(date: Date, dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        return date.formatTo(dateFormat, timeZone)
    }

    /**
     * Get current application name
     */
    fun getApplicationName(context: Context): String {
        // Stays empty when the label is a literal string rather than a resource (labelRes 0) or
        // when any lookup throws.
        var providerName = ""
        try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(context.packageName, 0)
            val stringId = applicationInfo.labelRes
            providerName =
                if (stringId == 0) "" else context.getString(stringId)
        } catch (e: Exception) {
            // app name not found
        }
        return providerName
    }

    fun jsonStringToMap(json: String): Map<String, Any>? {
        val adapter = MoshiAdapters.mapObject
        return adapter.fromJson(json)
    }

    fun getOfferRedeemedDateTimeFormat(): String {
        return DateHelper.getOfferRedeemedDateTimeFormat()
    }

    /**
     * Parse a string into HTML format
     */
    fun toHtml(text: String): String {
        // Whitespace-only input returns empty rather than a string of break tags.
        if (text.trim().isEmpty()) return ""

        var newText = text

        // add <br>
        newText = newText.replace("\n", "<br/>")

        // add <a>
        val linkPattern = Pattern.compile("\\[(?<text>[^\\]]*)\\]\\((?<link>[^\\)]*)\\)", Pattern.MULTILINE or Pattern.CASE_INSENSITIVE)
        val linkMatcher = linkPattern.matcher(newText)
        while (linkMatcher.find()) {
            val fullText = linkMatcher.group(0)
            val linkText = linkMatcher.group(1)
            val link = linkMatcher.group(2)
            if (fullText != null && linkText != null && link != null) {
                val aTag = "<a href=\"$link\">$linkText</a>"
                newText = newText.replace(fullText, aTag)
            }
        }

        // add <b>
        val boldTextPattern = Pattern.compile("\\*\\*(.*?)\\*\\*", Pattern.MULTILINE)
        // Bold runs after links, so asterisks inside link text end up bolded inside the anchor.
        // The lazy group turns "**a** and **b**" into two separate b tags, not one span.
        val boldTextMatcher = boldTextPattern.matcher(newText)
        while (boldTextMatcher.find()) {
            val fullText = boldTextMatcher.group(0)
            val boldText = boldTextMatcher.group(1)
            if (fullText != null && boldText != null) {
                val bTag = "<b>$boldText</b>"
                newText = newText.replace(fullText, bTag)
            }
        }
        return newText
    }
}
