/*
 * The three statuses a toast message can show: success, info or error.
 */
package one.credify.core.model

enum class ToastStatus {
    SUCCESS, INFO, ERROR
}
