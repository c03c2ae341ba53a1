/*
 * Describes one claim as a string value with a declared type, and groups its scope as standard,
 * passive or custom.
 */
package one.credify.core.model

data class NewClaimModel(
    val claimName: String,
    val claimValue: String,
    val claimValueType: ValueType,
    val scopeName: String
) {
    /**
     * Parses the string by type, so "42" with INTEGER gives 42; non-numeric text for INTEGER or
     * FLOAT throws, and other types return the raw string.
     */
    val claimValueAsAny: Any
        get() {
            return when (claimValueType) {
                ValueType.TEXT -> {
                    claimValue
                }
                ValueType.BOOLEAN -> {
                    claimValue.toBoolean()
                }
                ValueType.INTEGER -> {
                    claimValue.toInt()
                }
                ValueType.FLOAT -> {
                    claimValue.toFloat()
                }
                else -> claimValue
            }
        }

    /**
     * A scope name that is in neither list counts as custom.
     */
    fun isCustom(): Boolean {
        return !(isStandard() || isPassive())
    }

    fun isStandard(): Boolean {
        return listOf(
            "openid",
            "profile",
            "phone",
            "email",
            "address"
        ).contains(scopeName)
    }

    fun isPassive(): Boolean {
        return listOf(
            "finscore",
            "blockchain_id",
            "ekyc"
        ).contains(scopeName)
    }
}
