package eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one event bus, keyed by event name. A subscriber registers for a name and a code on a
 * thread mode; post(name, code) calls every subscriber registered for that name and code, in
 * registration order, on its thread. Subscribers implement EventObserver.EventListener (or one
 * of the interfaces extending it).
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private static class Subscription {
        final EventObserver.EventListener listener;
        final ThreadMode mode;
        final int code;

        Subscription(EventObserver.EventListener listener, ThreadMode mode, int code) {
            this.listener = listener;
            this.mode = mode;
            this.code = code;
        }
    }

    private final Map<String, Map<Object, Subscription>> subscriptions = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /** Registers (or re-registers) the subscriber for events of this name with this code. */
    public synchronized void register(Object subscriber, String name, ThreadMode mode, int code) {
        Map<Object, Subscription> byName = subscriptions.get(name);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            subscriptions.put(name, byName);
        }
        byName.put(subscriber, new Subscription((EventObserver.EventListener) subscriber, mode, code));
    }

    public synchronized void unregister(Object subscriber, String name) {
        Map<Object, Subscription> byName = subscriptions.get(name);
        if (byName != null) {
            byName.remove(subscriber);
        }
    }

    public void post(String name, int code) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            Map<Object, Subscription> byName = subscriptions.get(name);
            if (byName != null) {
                for (Subscription subscription : byName.values()) {
                    if (subscription.code == code) {
                        targets.add(subscription);
                    }
                }
            }
        }
        final Event event = new Event(name, code);
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : targets) {
            Runnable delivery = () -> subscription.listener.onEvent(event);
            if (subscription.mode == ThreadMode.MainThread) {
                if (onMain) {
                    delivery.run();
                } else {
                    mainHandler.post(delivery);
                }
            } else if (onMain) {
                background.execute(delivery);
            } else {
                delivery.run();
            }
        }
    }
}
