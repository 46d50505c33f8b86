package app.pool;

/** The pool state of a {@link FactoryPools.Poolable}: whether it now lies in its pool. */
public class c_2 {

    private volatile boolean recycled;

    /** Marks the object as released to its pool (true) or handed out again (false). */
    public void b(boolean recycled) {
        this.recycled = recycled;
    }
}
