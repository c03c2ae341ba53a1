/*
 * String and list helpers for the SDK: whitespace stripping, phone and country code normalisation,
 * validation through StringUtils and Android's Patterns.PHONE, renaming of JSON keys, and
 * formatting of claims. The two format functions strip whitespace first through
 * removingWhitespaces.
 */
package one.credify.sdk.core.extension

import android.util.Patterns

import one.credify.core.utilities.StringUtils
import one.credify.sdk.core.model.Claim

import org.json.JSONObject

/**
 * Uses the runtime class of the receiver, not its declared type.
 */
val Any.CLASS_NAME: String
    get() = this::class.java.simpleName

/**
 * \s removes spaces, tabs and newlines anywhere in the string, so "+84 90" becomes "+8490".
 */
fun String.removingWhitespaces(): String = this.replace(Regex("\\s"), "")

fun String.formatPhoneNumber(): String {
    val phoneNumberTrim = this.removingWhitespaces()
    // Only one leading zero is dropped: "0 912" becomes "912", and "00912" becomes "0912".
    return if (phoneNumberTrim.startsWith("0")) phoneNumberTrim.replaceFirst("0", "")
    else phoneNumberTrim
}

fun String.formatCountryCode(): String {
    val countryCodeTrim = this.removingWhitespaces()
    // "84" and "+ 84" both become "+84".
    return if (countryCodeTrim.startsWith("+")) countryCodeTrim
    else "+" + countryCodeTrim
}

fun String.isValidPassword(): Boolean = StringUtils.isValidPassword(this)
/**
 * matches() requires the whole string to fit the pattern, not just part of it.
 */
fun String.isPhoneNumberValid(): Boolean = Patterns.PHONE.matcher(this).matches()

// Renames camelCase VNPT keys to their snake_case equivalents
fun String.vnptJsonStringToJSONObject(): JSONObject {
    // Blank input returns an empty object; non-blank text that is not valid JSON makes the
    // constructor throw JSONException.
    if (this.trim().isEmpty()) return JSONObject()
    val jsonObject = JSONObject(this)
    // remove returns the old value, which is stored again under the new key; only top-level keys
    // are renamed.
    if (jsonObject.has("dataSign")) jsonObject.put("data_sign", jsonObject.remove("dataSign"))
    if (jsonObject.has("dataBase64")) jsonObject.put("data_base64", jsonObject.remove("dataBase64"))
    if (jsonObject.has("statusCode")) jsonObject.put("status_code", jsonObject.remove("statusCode"))
    if (jsonObject.has("challengeCode")) jsonObject.put("challenge_code", jsonObject.remove("challengeCode"))
    if (jsonObject.has("logID")) jsonObject.put("log_id", jsonObject.remove("logID"))

    return jsonObject
}

fun List<Claim>.toFormatString(): String {
    // Each claim is followed by a newline, a separator line and another newline, and an empty list
    // gives an empty string.
    return buildString {
        this@toFormatString.forEach { claim ->
            append(claim.toString())
            append("\n")
            append("===========================")
            append("\n")
        }
    }
}
