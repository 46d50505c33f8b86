/*
 * Lazily skips the first count elements of source and folds repeated drop calls into one wrapper.
 * Each iterator skips on its first hasNext or next, so a source shorter than count yields nothing.
 */
package sequence

class DropSequence<T>(private val source: Sequence<T>, private val count: Int) : Sequence<T>,
    DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // For example, count=Int.MAX_VALUE plus n=1 wraps negative, so this sequence is nested
        // instead.
        val newCount = count + n
        // On overflow, wrap this sequence instead of adding the counts
        return if (newCount < 0) {
            DropSequence(this, n)
        } else {
            DropSequence(source, newCount)
        }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = source.iterator()
        private var remaining = count
        private fun skip() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skip()
            return iterator.hasNext()
        }

        override fun next(): T {
            skip()
            return iterator.next()
        }
    }
}
