package one.credify.sdk.core.model

import java.io.Serializable

/**
 * A claim value kept as text with its declared type; open so CustomClaim can extend it.
 */
open class Claim(
    val claimName: String,
    val claimValue: String,
    val claimValueType: ValueType,
    val scopeName: String
) : Serializable {
    /**
     * Not part of the constructor, so it is null until set.
     */
    var attestationID: String? = null

    /**
     * Parses claimValue by its declared type, so "abc" typed INTEGER or FLOAT throws
     * NumberFormatException; other types return the text.
     */
    fun getClaimValueAsAny(): Any {
        return when (claimValueType) {
            // Never throws: only "true", in any letter case, gives true.
            ValueType.BOOLEAN -> claimValue.toBoolean()
            ValueType.INTEGER -> claimValue.toInt()
            ValueType.FLOAT -> claimValue.toFloat()
            else -> claimValue
        }
    }

    /**
     * Shows the value type by its enum name.
     */
    override fun toString(): String {
        return "Claim name: $claimName, Value: $claimValue, Type: ${claimValueType.name}, Scope: $scopeName"
    }
}
