/*
 * Names the three purposes for which an email address is entered.
 */
package one.credify.core.model

enum class InputEmailMode {
    RECOVERY, UPDATE, VERIFY
}
