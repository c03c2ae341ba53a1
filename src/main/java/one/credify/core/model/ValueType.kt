/*
 * Enumerates five kinds of value: boolean, object, text, integer and float.
 */
package one.credify.core.model

enum class ValueType{
 BOOLEAN,  OBJECT, TEXT, INTEGER, FLOAT
}
