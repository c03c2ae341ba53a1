/*
 * Shortcut keys, each carrying a fixed identifier string in value.
 */
package one.credify.core.model

enum class ShortcutKey (val value: String) {

    SHARE ("one.credify.Credify.share"),
}
