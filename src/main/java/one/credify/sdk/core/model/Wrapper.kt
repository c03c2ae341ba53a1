/*
 * Generic holder of one nullable value of type T, not marked Serializable.
 */
package one.credify.sdk.core.model

class Wrapper<T>(
    val model: T?
)
