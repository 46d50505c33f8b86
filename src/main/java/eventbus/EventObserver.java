package eventbus;

/** The interface every subscriber of the EventBus implements (directly or through the others). */
public class EventObserver {

    public interface EventListener {
        void onEvent(Event event);
    }
}
