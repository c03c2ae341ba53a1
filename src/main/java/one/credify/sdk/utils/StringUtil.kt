/*
 * String helpers for cache keys, broadcast action names, masked phone display, word counting and
 * formatting typed text against a separator pattern. The methods share no state apart from the key
 * separator constant. formatText compares the previous and current input to decide whether to
 * append a separator, drop one on deletion, or clean up the text.
 */
package one.credify.sdk.utils

import android.content.Context
import one.credify.sdk.core.model.Phone
import one.credify.sdk.extension.hidePhoneNumber

object StringUtil {

    private const val REFERRAL_STATUS_CACHING_SEPARATE: String = "_0000_"

    /**
     * Joins the two parts with the separator, e.g. "u1" and "OFF" give "u1_0000_OFF".
     */
    fun buildReferralStatusForCaching(localId: String, offerCode: String): String {
        return StringBuilder().let {
            it.append(localId)
            it.append(REFERRAL_STATUS_CACHING_SEPARATE)
            it.append(offerCode)
            return@let it.toString()
        }
    }

    fun formatReceiverAction(context: Context, action: String): String {
        // e.g. package "pkg" and action "DONE" give "pkg.DONE".
        return String.format("%s.%s", context.packageName, action)
    }
    
    /**
     * Returns "-" when phone is null or both fields are blank; otherwise the country code, a space
     * and the number masked by the hidePhoneNumber extension.
     */
    fun hidePhoneNumber(phone: Phone?): String {
        if (phone == null) {
            return "-"
        }
        if (phone.countryCode.trim().isEmpty() && phone.phoneNumber.trim().isEmpty()) {
            return "-"
        }
        return phone.countryCode + " " + phone.phoneNumber.hidePhoneNumber
    }

    fun countWords(str: String?): Int {
        // Drops every character that is not a letter, mark, digit or whitespace, then collapses
        // whitespace runs to one space and counts pieces. For example, "Hi, there - you!" becomes
        // "Hi there you", giving 3; null or blank input gives 0.
        return if (str != null && str.trim().isNotEmpty()) {
            var formattedStr = str.replace(
                Regex("[^\\p{L}\\p{M}\\p{N}\\s]+"),
                "" // special character
            )
            formattedStr = formattedStr.replace(
                Regex("\\s+"),
                " " // consecutive spaces
            )
            formattedStr.trim().split(" ").count { it.isNotEmpty() }
        } else {
            0
        }
    }
    
    /**
     * Format text depend on a pattern, separator is used for splitting this pattern to text parts (1 to 3 parts),
     * each part length is defined through the pattern.
     * For example:
     * pattern: HH-mm
     * separator: -
     *
     * With the pattern like above:
     * input: HH => output: HH-
     * input: HH-m => output: HH-m
     */
    fun formatText(oldText: String, newText: String, separator: String, pattern: String): String {
        // pattern parts
        val patternParts = pattern.split(separator)
        // More than three parts throws IllegalArgumentException, e.g. pattern "a-b-c-d" with "-".
        require(!(patternParts.size > 3 || patternParts.isEmpty())) { "Invalid pattern: $pattern. Split the pattern by $separator, the result size should be between 1 to 3" }

        val patternFirstPart = patternParts[0]
        val patternSecondPart = if (patternParts.size > 1) patternParts[1] else null
        val patternThirdPart = if (patternParts.size > 2) patternParts[2] else null

        // pattern length
        val patternLength = pattern.length

        // input longer than the pattern is cut to the pattern length
        if (newText.length > patternLength) {
            // e.g. pattern "HH-mm" (length 5) and input "12-345" give "12-34".
            return newText.substring(0, patternLength)
        }

        // back space with separator
        if (oldText.endsWith(separator) && oldText.length > newText.length) {
            // Deleting the separator also removes the character before it: old "12-" and new "12"
            // return "1".
            return if (newText.isEmpty()) {
                newText
            } else {
                newText.substring(0, newText.lastIndex)
            }
        }

        // split tokens input new text
        val arrStr: List<String> = newText.split(separator)
        // Branches on how many separator-split pieces were typed. When the last piece matches its
        // pattern part length, a separator is appended if a later pattern part exists. With
        // "HH-mm", "12" returns "12-" and "12-34" returns "12-34".
        when (arrStr.size) {
            1 -> {
                // first part input
                val inputtedFirstPart = arrStr[0]
                if (inputtedFirstPart.length == patternFirstPart.length) {
                    return if (patternSecondPart == null) {
                        inputtedFirstPart
                    } else {
                        inputtedFirstPart + separator
                    }
                }
            }
            2 -> {
                // second part input
                val inputtedFirstPart = arrStr[0]
                val inputtedSecondPart = arrStr[1]
                if (patternSecondPart != null && patternSecondPart.isNotEmpty()) {
                    if (inputtedSecondPart.length == patternSecondPart.length) {
                        return if (patternThirdPart == null) {
                            inputtedFirstPart + separator + inputtedSecondPart
                        } else {
                            inputtedFirstPart + separator + inputtedSecondPart + separator
                        }
                    }
                }
            }
            3 -> {
                // third part input
                val inputtedFirstPart = arrStr[0]
                val inputtedSecondPart = arrStr[1]
                val inputtedThirdPart = arrStr[2]

                if (patternThirdPart != null && patternThirdPart.isNotEmpty()) {
                    if (inputtedThirdPart.length == patternThirdPart.length) {
                        return inputtedFirstPart + separator + inputtedSecondPart + separator + inputtedThirdPart
                    }
                }
            }
        }

        // Reached when no piece is complete: doubled separators collapse to one and every space is
        // removed, e.g. "1--" becomes "1-".
        return newText.replace(separator + separator, separator).replace(" ", "")
    }
}
