/*
 * Builds object pools whose acquire makes a new instance through a Factory whenever the wrapped
 * pool is empty, and whose release first runs a Resetter on the instance. simplePool serves
 * Poolable objects and resets nothing, while listPoolWithCapacity serves ArrayLists that are
 * cleared on release. For Poolable objects the pool keeps each instance's PoolState flag in step
 * with where it is: false once handed out, true once given back.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import app.pool.PoolState;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One shared no-op instance serves every element type; noOpResetter casts it to the needed
     * type, which works because reset ignores its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        public void reset(Object object) {
        }
    };

    private static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory) {
        return createPoolWithResetter(pool, factory, FactoryPools.noOpResetter());
    }

    private static <T> Pools.Pool<T> createPoolWithResetter(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPools.FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> FactoryPools.Resetter<T> noOpResetter() {
        return (FactoryPools.Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Backed by androidx SynchronizedPool, so acquire and release lock on the pool; size caps how
     * many idle instances are kept, not how many can be created.
     */
    public static <T extends Poolable> Pools.Pool<T> simplePool(int size, Factory<T> factory) {
        return createPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> listPool() {
        return FactoryPools.listPoolWithCapacity(20);
    }

    /**
     * Lists come back empty because the resetter clears them on release; a list released into a
     * full pool is still cleared, then dropped.
     */
    public static <T> Pools.Pool<List<T>> listPoolWithCapacity(int size) {
        return createPoolWithResetter(new Pools.SynchronizedPool<List<T>>(size),
                new FactoryPools.Factory<List<T>>() {
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new FactoryPools.Resetter<List<T>>() {
                    public void reset(
                            List<T> list) {
                        list.clear();
                    }
                });
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T resource);
    }

    public interface Factory<T> {
        T create();
    }

    /**
     * A pool whose acquire() never returns null for lack of stock: when the wrapped pool.acquire() yields
     * null, the factory makes a fresh instance.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                    Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public T acquire() {
            Object created = pool.acquire();
            if (created == null) {
                created = factory.create();
                // Level 2 is Log.VERBOSE, so the creation message appears only when verbose
                // logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + created.getClass());
                }
            }

            // Handed out again, so no longer marked as recycled
            if (created instanceof Poolable) {
                ((Poolable) created).getPoolState().setRecycled(false);
            }

            return (T) created;
        }

        /**
         * The flag is set with setRecycled(true) before reset, and reset runs whatever pool.release returns.
         */
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setRecycled(true);
            }

            // Reset runs before the wrapped release, so an instance a full pool refuses is still
            // flagged and reset, and the caller gets false.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
