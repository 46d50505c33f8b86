package eventbus;

/** The thread a subscriber is called on. */
public enum ThreadMode {
    /** The main thread (at once when posted there). */
    MainThread,
    /** A background thread (at once when posted off the main thread). */
    BackgroundThread
}
