package one.credify.core.newmodel

/**
 * Both methods return the receiver when the model is null.
 */
interface Mergeable<T> {
    // Keeps this object's data and takes only the verification state from the given model
    fun mergeWithHash(model: T?): T

    // Takes the data and verification state from the given model
    fun mergeWithRaw(model: T?): T
}
