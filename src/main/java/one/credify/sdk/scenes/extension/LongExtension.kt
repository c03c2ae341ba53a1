package one.credify.sdk.scenes.extension

/**
 * Milliseconds to whole seconds, rounded down: 5500 gives 5.
 */
val Long.toSecond: Int
    get() = (this / 1000).toInt()
