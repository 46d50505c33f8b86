package eventbus;

/** Subscriber interfaces under the method names their screens use. */
public class EventBusSubscriber {

    /** Receives each event through whichever of the three methods the screen overrides. */
    public interface EventListener extends EventObserver.EventListener {
        @Override
        default void onEvent(Event event) {
            onStatusRefresh(event);
            onMessageEvent(event);
            onStatusEvent(event);
        }

        default void onStatusRefresh(Event event) {
        }

        default void onMessageEvent(Event event) {
        }

        default void onStatusEvent(Event event) {
        }
    }

    public interface EventCallback extends EventObserver.EventListener {
        @Override
        default void onEvent(Event event) {
            onEventReceived(event);
        }

        void onEventReceived(Event event);
    }
}
