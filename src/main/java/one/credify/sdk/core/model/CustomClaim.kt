package one.credify.sdk.core.model

/**
 * A claim the market attached to a custom scope; name is the scope name, so it is also scopeName.
 */
class CustomClaim(
    val id: String,
    value: String,
    valueType: ValueType,
    val name: String,
    val displayName: String
) : Claim(id, value, valueType, name)
