/*
 * Maps each condition kind to the string form it is matched by. It also offers a string lookup
 * that falls back to a default the caller supplies.
 */
package one.credify.core.model

enum class OfferConditionType(val strValue: String) {
    UNKNOWN("UNKNOWN_CONDITION"),
    CONTAIN("CONTAIN_CONDITION"),
    EQUALITY("EQUALITY_CONDITION"),
    LESS_THAN("LESS_THAN_CONDITION"),
    LESS_THAN_OR_EQUAL("LESS_THAN_OR_EQUAL_CONDITION"),
    LARGER_THAN("LARGER_THAN_CONDITION"),
    LARGER_THAN_OR_EQUAL("LARGER_THAN_OR_EQUAL_CONDITION"),
    IN_RANGE("IN_RANGE_CONDITION"),
    AND("AND_CONDITION"),
    OR("OR_CONDITION"),
    NOT("NOT_CONDITION");

    companion object {
        fun valueOf(
            str: String,
            default: OfferConditionType,
        ): OfferConditionType {
            return try {
                // first throws when no strValue matches, so an unmatched string such as "FOO"
                // returns default.
                OfferConditionType.values().first { it.strValue == str }
            } catch (ex: Exception) {
                default
            }
        }
    }
}
