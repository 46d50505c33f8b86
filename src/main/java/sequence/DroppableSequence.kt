/*
 * Lets a sequence return its own version that skips n more elements.
 */
package sequence

interface DroppableSequence<T> : Sequence<T> {

    fun drop(n: Int): Sequence<T>

}
