/*
 * Contract for combining a model with another of its type in two modes, hash and raw.
 */
package one.credify.sdk.core.model

interface Mergeable<T> {
    fun mergeWithHash(model: T?): T
    fun mergeWithRaw(model: T?): T
}
