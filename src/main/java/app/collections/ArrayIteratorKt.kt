package app.collections

/**
 * Creates an [Iterator] over the given [array].
 */
public fun <T> iterator(array: Array<T>): Iterator<T> {
    return ArrayIterator(array)
}
