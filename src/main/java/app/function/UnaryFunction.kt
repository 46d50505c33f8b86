package app.function

/**
 * A one argument function.
 *
 * @param P1 the type of parameter 1 of the function
 * @param R the return type of the function
 */
public interface UnaryFunction<in P1, out R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
