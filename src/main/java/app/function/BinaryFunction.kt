package app.function

/**
 * A two argument function.
 *
 * @param P1 the type of parameter 1 of the function
 * @param P2 the type of parameter 2 of the function
 * @param R the return type of the function
 */
public interface BinaryFunction<in P1, in P2, out R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
