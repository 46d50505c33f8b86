/*
 * Keeps one instance per name in a static map. The first get for a name starts a HandlerThread and
 * binds a Handler to its looper; later gets return that same instance. Every posting method queues
 * on that handler, so work for one name runs one task at a time, in order.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Named background threads: each name gets one HandlerThread, started on first use, whose queue
 * runs the posted work in order.
 */
public class ThreadManager {

    /**
     * This class never removes entries, so each named thread stays for the life of the process.
     */
    private static final Map<String, ThreadManager> THREADS = new HashMap<>();

    private final Handler handler;

    private ThreadManager(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // usable on return.
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that two first callers with the same name cannot start two threads.
     */
    public static synchronized ThreadManager get(String name) {
        ThreadManager manager = THREADS.get(name);
        if (manager == null) {
            manager = new ThreadManager(name);
            THREADS.put(name, manager);
        }
        return manager;
    }

    public static ThreadManager getInstance(String name) {
        return get(name);
    }

    public static ThreadManager obtain(String name) {
        return get(name);
    }

    public static Handler getHandler(String name) {
        return get(name).handler;
    }

    public boolean post(Runnable task) {
        // post and postDelayed return false when the looper is quitting. execute drops that
        // result.
        return handler.post(task);
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean runDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
