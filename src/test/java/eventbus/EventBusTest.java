/*
 * Checks the EventBus singleton. A post by name and code reaches the subscribers registered with
 * that same name and code, whichever of the three listener interfaces they implement. Each
 * subscriber runs on the thread its ThreadMode names. getInstance() and getDefault() are mixed
 * freely, and the assertions expect both to act on the same registrations. Every test unregisters
 * what it registered, so the shared bus carries nothing into later tests.
 */
package eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Each listener adds an entry prefixed with its own kind, so the assertions can tell which
     * subscribers were called.
     */
    private final List<String> received = new ArrayList<>();

    /** The three subscriber interfaces the screens implement, each overriding its own method. */
    private class StatusListener implements EventBusSubscriber.EventListener {
        @Override
        public void onStatusRefresh(Event event) {
            received.add("status:" + event.tag.tagName + ":" + event.code);
        }
    }

    private class HolderCallback implements EventListenerHolder.EventCallback {
        @Override
        public void onEvent(Event event) {
            received.add("holder:" + event.type.getName() + ":" + event.code);
        }
    }

    private class Observer implements EventObserver.EventListener {
        @Override
        public void onEvent(Event event) {
            received.add("observer:" + event.source.getName());
        }
    }

    @Test
    public void aPostReachesEverySubscriberOfItsNameAndCodeWhateverItsInterface() {
        StatusListener status = new StatusListener();
        HolderCallback holder = new HolderCallback();
        // These two Observers must stay silent. One has the right name but code 1, and the other
        // has the right code but another name.
        Observer otherCode = new Observer();
        Observer otherName = new Observer();
        EventBus.getInstance().register(status, "etup_status_refresh", ThreadMode.MainThread, 2);
        EventBus.getDefault().register(holder, "etup_status_refresh", ThreadMode.MainThread, 2);
        EventBus.getInstance().register(otherCode, "etup_status_refresh", ThreadMode.MainThread, 1);
        EventBus.getInstance().register(otherName, "ORDER_LIST_refresh", ThreadMode.MainThread, 2);

        // Posted with getDefault, yet it reaches the listener registered through getInstance as
        // well as the one registered through getDefault.
        EventBus.getDefault().post("etup_status_refresh", 2);

        assertEquals(2, received.size());
        assertTrue(received.contains("status:etup_status_refresh:2"));
        assertTrue(received.contains("holder:etup_status_refresh:2"));

        // A registration made through getDefault is removed through getInstance. The next post
        // then reaches only the StatusListener.
        EventBus.getInstance().unregister(holder, "etup_status_refresh");
        received.clear();
        EventBus.getInstance().post("etup_status_refresh", 2);
        assertEquals(1, received.size());
        // The bus is a shared singleton, so the remaining registrations are removed to keep later
        // tests clean.
        EventBus.getInstance().unregister(status, "etup_status_refresh");
        EventBus.getInstance().unregister(otherCode, "etup_status_refresh");
        EventBus.getInstance().unregister(otherName, "ORDER_LIST_refresh");
    }

    @Test
    public void subscribersAreCalledOnTheThreadOfTheirMode() throws Exception {
        AtomicReference<Thread> mainThreadSubscriber = new AtomicReference<>();
        AtomicReference<Thread> backgroundSubscriber = new AtomicReference<>();
        // The latch sits in an array so the lambda keeps reading the same slot while the test
        // swaps in a new latch for the second post.
        CountDownLatch[] delivered = {new CountDownLatch(1)};
        EventObserver.EventListener onMain = event -> mainThreadSubscriber.set(Thread.currentThread());
        EventObserver.EventListener inBackground = event -> {
            backgroundSubscriber.set(Thread.currentThread());
            delivered[0].countDown();
        };
        EventBus.getInstance().register(onMain, "thread_mode", ThreadMode.MainThread, 1);
        EventBus.getInstance().register(inBackground, "thread_mode", ThreadMode.BackgroundThread, 1);
        try {
            // posted from a worker: the main-thread subscriber waits for the main looper
            Thread worker = new Thread(() -> EventBus.getInstance().post("thread_mode", 1));
            worker.start();
            // After join, the background subscriber has already run on the worker itself. A post
            // from a background thread is delivered on the thread that posted it.
            worker.join();
            assertSame(worker, backgroundSubscriber.get());
            // The main-thread delivery is still queued on the main looper at this point.
            assertNull(mainThreadSubscriber.get());
            // Running the main looper delivers the queued event to the main-thread subscriber.
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(Looper.getMainLooper().getThread(), mainThreadSubscriber.get());

            // posted from the main thread: the background subscriber runs off it
            delivered[0] = new CountDownLatch(1);
            EventBus.getInstance().post("thread_mode", 1);
            // A post from the main thread hands the background subscriber to another thread. The
            // test waits up to 5 s for that thread to count down.
            assertTrue(delivered[0].await(5, TimeUnit.SECONDS));
            assertNotSame(Looper.getMainLooper().getThread(), backgroundSubscriber.get());
        } finally {
            EventBus.getInstance().unregister(onMain, "thread_mode");
            EventBus.getInstance().unregister(inBackground, "thread_mode");
        }
    }
}
