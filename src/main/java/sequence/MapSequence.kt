/*
 * Applies transformer lazily on each next, so every element is transformed again on every
 * iteration and no result is cached.
 */
package sequence

class MapSequence<T, R>(
    private val source: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = source.iterator()
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun next(): R {
            return transformer.invoke(iterator.next())
        }
    }
}
