/*
 * Enumerates the statuses a notification can have, including UNKNOWN.
 */
package one.credify.core.model

enum class NotificationStatus {
    SUCCESS,
    ERROR,
    INFO,
    UNKNOWN;
}
