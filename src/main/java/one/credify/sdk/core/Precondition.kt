/*
 * Returns the string when it has non-blank content; a null or blank value throws
 * IllegalArgumentException carrying the lazily built message.
 */
package one.credify.sdk.core

fun requireStringNotEmpty(value: String?, lazyMessage: () -> Any): String {
    if (value == null || value.isBlank()) throw IllegalArgumentException(lazyMessage().toString())
    return value
}
