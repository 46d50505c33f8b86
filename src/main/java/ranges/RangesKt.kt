@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package ranges

/**
 * Ensures that this value lies in the range specified by [minimumValue] and [maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Checked first, so an inverted range throws whatever the receiver's value.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression over the same range with the given [step], keeping this progression's direction.
 */
public fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // Only the magnitude comes from the argument; the sign follows this progression, so (10 downTo
    // 1).step(3) counts down by 3.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Creates a progression from this value down to [to] with step -1.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Creates an integer range from `this` value up to `to - 1`.
 */
public infix fun Int.until(to: Int): IntRange {
    // to - 1 would overflow at Int.MIN_VALUE, so that bound returns the empty range instead.
    if (to <= Integer.MIN_VALUE) return IntRange.empty
    return IntRange(this, to - 1)
}

/**
 * Returns the greater of two values.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun maxOf(a: Int, b: Int): Int {
    return Math.max(a, b)
}

/**
 * Returns the smaller of two values.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun minOf(a: Int, b: Int): Int {
    return Math.min(a, b)
}
