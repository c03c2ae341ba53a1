/*
 * Closed set of five value kinds that callers can match exhaustively with when.
 */
package one.credify.sdk.core.model

enum class ValueType {
    BOOLEAN, OBJECT, TEXT, INTEGER, FLOAT
}
