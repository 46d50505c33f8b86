/*
 * Yields first, first+step and so on through last inclusive; when first lies past last in step's
 * direction, there are no elements.
 */
package ranges

/**
 * An iterator over a progression of values of type `kotlin.Int`.
 */
class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val end = last
    private var hasMore: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        // Reaching end stops iteration instead of adding step, so next never steps beyond last;
        // any later call throws.
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
