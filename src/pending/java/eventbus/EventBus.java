package eventbus;

/**
 * Placeholder until WP04 (core utilities: the event bus) brings the real eventbus.EventBus; only the members
 * WP03 calls, no behaviour.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(String name, int code) {
    }
}
