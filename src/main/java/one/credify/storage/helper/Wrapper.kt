/*
 * Holds a single entity reference that may be null.
 */
package one.credify.storage.helper

class Wrapper<T>(val entity: T?)
