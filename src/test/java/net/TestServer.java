package net;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.config.BaseInfo;
import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/** A server started in the test, the app pointed at it, with a store owner logged in. */
public final class TestServer {

    public static MockWebServer startWithLogin() throws IOException {
        CacheStore.init(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        ApiUrls.baseUrl = server.url("/").toString();
        BaseInfo info = BaseInfo.getInstance();
        info.setLoginToken("token-1");
        info.setStoreCode("S100");
        info.setEmployeeCode("E7");
        info.setEmployeeGroup("1");
        return server;
    }

    /** Runs the main looper until done holds (replies come from OkHttp's threads). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private TestServer() {
    }
}
