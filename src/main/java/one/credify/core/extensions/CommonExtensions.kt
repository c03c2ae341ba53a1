/*
 * Top-level extension helpers for hashing, date parsing and formatting, ISO country-code
 * conversion, runtime value classification and Base64 decryption. Each helper stands alone, and
 * the date helpers build a new SimpleDateFormat on every call, so no formatter state is shared.
 */
package one.credify.core.extensions

import one.credify.core.model.ValueType
import one.credify.core.utilities.CommonUtils
import one.credify.crypto.Base64Option
import one.credify.crypto.Encryption
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// SHA-256 of toString() as lowercase hex
fun Any.hash256(): String = toString()
    .toByteArray()
    .let {
        // Hashes the UTF-8 bytes of toString(), and the fold pads each byte to two hex digits, so
        // the result is always 64 characters.
        MessageDigest.getInstance("SHA-256").digest(it)
    }
    .fold("") { str, byte ->
        str + "%02x".format(byte)
    }

/**
 * Gives the runtime class's simple name, which is empty for anonymous classes.
 */
val Any.CLASS_NAME: String get() = javaClass.simpleName


fun String.parseToDate(
    format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    timeZone: TimeZone = TimeZone.getTimeZone("UTC")
): Date? {
    // parse throws ParseException on text that does not match, rather than returning null.
    return SimpleDateFormat(format, Locale.getDefault()).apply {
        this.timeZone = timeZone
    }.parse(this)
}

fun Date.formatTo(
    dateFormat: String,
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    return SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
        this.timeZone = timeZone
    }.format(this)
}

fun String.convertCountryCodeA2ToA3(): String {
    // isO3Country throws MissingResourceException when no three-letter code exists for the given
    // two-letter code.
    return Locale("", this.trim()).isO3Country
}

fun String.convertCountryCodeA3ToA2(): String {
    // A code missing from the map gives an empty string instead of failing.
    return CommonUtils.isoCodeMap[this]?.country ?: ""
}

val Any.valueType: ValueType
    get() {
        // Int and Long both map to INTEGER, while other numbers such as Short fall through to
        // OBJECT.
        return when (this) {
            is Boolean -> ValueType.BOOLEAN
            is String -> ValueType.TEXT
            is Int, is Long -> ValueType.INTEGER
            is Float, is Double -> ValueType.FLOAT
            else -> ValueType.OBJECT
        }
    }

fun String.decryptBase64(privateKey: Encryption): String {
    // Empty input returns early, without calling the decryptor.
    if (this.isEmpty()) {
        return ""
    } else {
        return privateKey.decryptBase64(this, Base64Option.URL)
    }
}
