package app.pool;

/** The pool state of a {@link FactoryPools.Poolable}: whether it now lies in its pool. */
public class PoolState {

    private volatile boolean recycled;

    /** Marks the object as released to its pool (true) or handed out again (false). */
    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
