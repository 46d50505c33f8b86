@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package ranges

/**
 * A range of values of type `kotlin.Int`.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * The minimum value in the range.
     */
    val start: Int get() = first
    /**
     * The maximum value in the range.
     */
    val endInclusive: Int get() = last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, e.g. 1..0 equals 5..2; hashCode returns -1
     * for each to match.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                            first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * An empty range of values of type Int.
         */
        val empty: IntRange = IntRange(1, 0)
    }
}
