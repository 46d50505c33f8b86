package eventbus;

/** A subscriber interface that may override either onEvent or onEventReceived. */
public class EventListenerHolder {

    public interface EventCallback extends EventObserver.EventListener {
        @Override
        default void onEvent(Event event) {
            onEventReceived(event);
        }

        default void onEventReceived(Event event) {
        }
    }
}
