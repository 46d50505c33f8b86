package gartedex;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *
 * PublishSubject 分发器
 *
 */

public final class PublishSubject<T> extends Subject<T> {

    private static final Object[] EMPTY_ARRAY = new Object[0];

    final AtomicReference<PublishSubscriber<T>[]> subscribers;

    /**
     * TERMINATED and EMPTY_SUBSCRIBERS are both empty arrays, told apart only by identity. They
     * must stay separate instances.
     */
    static final PublishSubscriber[] TERMINATED = new PublishSubscriber[0];

    static final PublishSubscriber[] EMPTY_SUBSCRIBERS = new PublishSubscriber[0];

    /**
     * Holds the latest item, or the terminal notification after termination. start() reads it for
     * each new subscriber.
     */
    final AtomicReference<Object> value;

    final ReadWriteLock rwLock;
    final Lock readLock;
    final Lock writeLock;

    final AtomicReference<Throwable> terminalEvent;

    /**
     * incremented each time the current value is set
     */
    long version;

    /**
     * Constructs a PublishSubject.
     */
    PublishSubject() {
        this.rwLock = new ReentrantReadWriteLock();
        this.readLock = rwLock.readLock();
        this.writeLock = rwLock.writeLock();
        this.subscribers = new AtomicReference<PublishSubscriber<T>[]>(EMPTY_SUBSCRIBERS);
        this.value = new AtomicReference<Object>();
        this.terminalEvent = new AtomicReference<Throwable>();
    }

    /**
     * Creates a PublishSubject.
     *
     * @param <T>
     *         the value type
     * @return the new PublishSubject
     */
    public static <T> PublishSubject<T> create() {
        return new PublishSubject<T>();
    }

    @Override
    public void onNext(T value) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Items that arrive after termination are dropped silently.
        if (terminalEvent.get() != null) {
            return;
        }
        Object o = NotificationLite.next(value);
        // The value and version are stored before fan-out. A subscriber that joins meanwhile gets
        // the value from start() and then skips that same version in emitValue.
        setCurrent(o);
        for (PublishSubscriber<T> pt : subscribers.get()) {
            pt.emitValue(o, version);
        }
    }

    @Override
    public void onError(Throwable e) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Only the first terminal event is delivered; any later error goes to RxJavaPlugins.onError instead.
        if (!terminalEvent.compareAndSet(null, e)) {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            return;
        }
        Object o = NotificationLite.error(e);
        for (PublishSubscriber<T> pt : terminate(o)) {
            pt.emitValue(o, version);
        }
    }

    @Override
    public void onComplete() {
        // Completion is recorded as ExceptionHelper.TERMINATED, which subscribeActual() compares by identity to tell completion from
        // an error.
        if (!terminalEvent.compareAndSet(null, ExceptionHelper.TERMINATED)) {
            return;
        }
        Object o = NotificationLite.complete();
        for (PublishSubscriber<T> pt : terminate(o)) {
            pt.emitValue(o, version);
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (terminalEvent.get() != null) {
            // A subscription that arrives after termination is disposed at once.
            s.dispose();
        }
    }

    @Override
    protected void subscribeActual(Observer<? super T> t) {
        PublishSubscriber<T> ps = new PublishSubscriber<T>(t, this);
        // The wrapper is handed out before it is added, so the subscriber may dispose it early.
        t.onSubscribe(ps);
        if (add(ps)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (ps.cancelled) {
                remove(ps);
            } else {
                ps.start();
            }
        } else {
            // Adding fails only after termination, so the terminal event is delivered directly.
            Throwable ex = terminalEvent.get();
            if (ex == ExceptionHelper.TERMINATED) {
                t.onComplete();
            } else {
                t.onError(ex);
            }
        }
    }

    /**
     * Tries to add the given subscriber to the subscribers array atomically
     * or returns false if the subject has terminated.
     *
     * @param ps
     *         the subscriber to add
     * @return true if successful, false if the subject has terminated
     */
    boolean add(PublishSubscriber<T> ps) {
        // Copy-on-write: build an array one slot longer and retry until the swap wins over
        // concurrent changes.
        for (; ; ) {
            PublishSubscriber<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int len = a.length;

            @SuppressWarnings("unchecked") PublishSubscriber<T>[] b = new PublishSubscriber[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Atomically removes the given subscriber if it is subscribed to the subject.
     *
     * @param ps
     *         the subscriber to remove
     */
    @SuppressWarnings("unchecked")
    void remove(PublishSubscriber<T> ps) {
        for (; ; ) {
            PublishSubscriber<T>[] a = subscribers.get();
            // Nothing is removed once terminated or empty, and an unknown subscriber is also
            // ignored.
            if (a == TERMINATED || a == EMPTY_SUBSCRIBERS) {
                return;
            }

            int len = a.length;
            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishSubscriber<T>[] b;

            // The last removal reuses the shared empty array so that identity checks elsewhere
            // still hold.
            if (len == 1) {
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new PublishSubscriber[len - 1];
                // For example, removing index 1 of 3 copies a[0] and then a[2] into a two-slot
                // array.
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * Sets the new current value.
     *
     * @param o
     *         the new value
     */
    void setCurrent(Object o) {
        Lock wl = writeLock;
        wl.lock();
        try {
            // The version bump and value change happen together under the write lock, so start()
            // always reads a matching pair.
            version++;
            value.lazySet(o);
        } finally {
            wl.unlock();
        }
    }

    /**
     * Atomically terminates the subject, sets the final value and
     * returns the current subscribers.
     *
     * @param nl
     *         the final value
     * @return the subscribers
     */
    @SuppressWarnings("unchecked")
    PublishSubscriber<T>[] terminate(Object nl) {

        PublishSubscriber<T>[] a = subscribers.get();
        // The plain read skips the swap when already terminated. getAndSet lets only one caller
        // receive the live array and store the final value.
        if (a != TERMINATED) {
            a = subscribers.getAndSet(TERMINATED);
            if (a != TERMINATED) {
                // either this or atomics with lots of allocation
                setCurrent(nl);
            }
        }

        return a;
    }

    /**
     * A Subscription that wraps the actual subscriber and the state.
     *
     * @param <T>
     *         the value type
     */
    static final class PublishSubscriber<T> implements Disposable, AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {

        /**
         * The actual subscriber.
         */
        final Observer<? super T> actual;
        /**
         * The subject state.
         */
        final PublishSubject<T> parent;

        /**
         * Indicates this Subscription has been cancelled.
         */
        volatile boolean cancelled;

        /**
         * If true, values are emitted directly without synchronization.
         */
        boolean fastPath;

        // state guarded by this

        /**
         * Guarded by this, true while the start value is being emitted and queued values are drained.
         */
        boolean hasValue;

        /**
         * Guarded by this, true once start has run or a value has been emitted directly.
         */
        boolean emitting;
        /**
         * Guarded by this, the non-null optional queue of values to drain.
         */
        AppendOnlyLinkedArrayList<Object> queue;

        long startVersion;

        /**
         * Constructs a PublishSubscriber, wraps the actual subscriber and the state.
         *
         * @param actual
         *         the actual subscriber
         * @param parent
         *         the parent PublishSubject object
         */
        PublishSubscriber(Observer<? super T> actual, PublishSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // Repeated dispose calls remove the subscriber only once.
            if (!cancelled) {
                cancelled = true;

                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        /**
         * Delivers the current value to a newly added subscriber, then drains any items queued in
         * the meantime.
         */
        void start() {
            if (cancelled) {
                return;
            }

            Object o;
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                // A newer value has already gone out directly, so the older current value is not
                // replayed.
                if (emitting) {
                    return;
                }

                PublishSubject<T> s = parent;
                Lock lock = s.readLock;

                lock.lock();
                try {
                    startVersion = s.version;
                    o = s.value.get();
                } finally {
                    lock.unlock();
                }

                hasValue = o != null;
                emitting = true;
            }

            if (o != null) {
                // A true result from test stops delivery and leaves the queue undrained.
                if (test(o)) {
                    return;
                }

                drainLoop();
            }
        }

        void emitValue(Object value, long version) {
            if (cancelled) {
                return;
            }
            // Once a value has been delivered directly, fastPath skips locking for all later
            // items.
            if (!fastPath) {
                synchronized (this) {
                    if (cancelled) {
                        return;
                    }
                    // This version was already delivered by start(), so it is not sent twice.
                    if (startVersion == version) {
                        return;
                    }
                    // While the start value is still being delivered, newer items are queued to
                    // keep their order.
                    if (hasValue) {

                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            // The queue is created only when an item actually arrives during start
                            // delivery.
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        q.add(value);
                        return;
                    }
                    emitting = true;
                }
                fastPath = true;
            }
            test(value);
        }

        @Override
        public boolean test(Object value) {
            return cancelled || NotificationLite.accept(value, actual);
        }

        void drainLoop() {

            // Takes the whole queue under the lock and delivers it outside the lock. Clearing
            // hasValue once the queue is empty lets later items skip the queue.
            for (; ; ) {
                if (cancelled) {
                    return;
                }
                AppendOnlyLinkedArrayList<Object> q;
                synchronized (this) {
                    q = queue;
                    if (q == null) {
                        hasValue = false;
                        return;
                    }
                    queue = null;
                }

                q.forEachWhile(this);
            }
        }
    }
}
