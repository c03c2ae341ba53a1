/*
 * Four securing states: pending, attaching, attached and detaching.
 */
package one.credify.storage.entity.model

enum class SecuringStatusType {
    PENDING,
    ATTACHING,
    ATTACHED,
    DETACHING
}
