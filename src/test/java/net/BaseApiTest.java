/*
 * Tests BaseApi's request handling against a MockWebServer that TestServer.startWithLogin starts
 * with a login in place. The headers show token-1 and user S100. The cases are a JSON POST with
 * login headers, an HTTP error status, an expired-session reply, an unreachable server, a body cut
 * off mid-reply, and replies to a screen whose lifecycle has ended. The shared callback records
 * the reply or the error, and whether onSuccess ran on the main looper. TestServer.awaitMain runs
 * the main looper until its condition holds, because replies are delivered there.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennovik.biz.entity.EmptyRsp;
import com.trello.rxlifecycle2.RxLifecycle;

import java.util.TreeMap;

import app.config.BaseInfo;
import callback.ApiError;
import callback.ResultCallback;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    private MockWebServer server;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own BaseApi and fresh
     * result fields.
     */
    private final BaseApi api = new BaseApi();

    private EmptyRsp reply;
    private ApiError error;
    private boolean replied;
    private boolean onMain;

    /**
     * Only onSuccess and onError record anything. The tests therefore expect HTTP and network
     * errors to arrive at onError.
     */
    private final ResultCallback<EmptyRsp> callback = new ResultCallback<EmptyRsp>() {
        @Override
        public void onSuccess(EmptyRsp data) {
            reply = data;
            replied = true;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(ApiError e) {
            error = e;
            replied = true;
        }

        @Override
        public void onFailure(ApiError e) {
        }

        @Override
        public void onFail(ApiError e) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.startWithLogin();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postSendsJsonWithTheLoginHeadersAndParsesTheReplyOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"msg\":\"ok\",\"model\":\"12.5\"}"));
        TreeMap<String, Object> params = BaseApi.newParams();
        // pagingParams(2) turns into {"pageIndex":2,"pageSize":20} in the body asserted below.
        params.put("pagingQuery", BaseApi.pagingParams(2));
        params.put("keyword", "tea");

        // The null last argument means the request is not bound to any lifecycle.
        api.requestPost("/front/member/list", EmptyRsp.class, params, callback, null);
        TestServer.awaitMain(() -> replied);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/front/member/list", request.getPath());
        assertEquals("token-1", request.getHeader("x_auth_token"));
        assertEquals("S100", request.getHeader("x_user_id"));
        // The keys come out in alphabetical order, keyword before pagingQuery, because the
        // parameters are held in a TreeMap.
        assertEquals("{\"keyword\":\"tea\",\"pagingQuery\":{\"pageIndex\":2,\"pageSize\":20}}", request.getBody().readUtf8());
        assertTrue(reply.success);
        // The model arrives as the JSON string "12.5" and reads back as that same text.
        assertEquals("12.5", reply.model.toString());
        assertTrue(onMain);
    }

    @Test
    public void anHttpErrorStatusReachesTheCallerAsAnErrorWithItsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(502));

        api.requestGet("pos-client-order/pcorder/cartListNum", EmptyRsp.class, callback, null);
        TestServer.awaitMain(() -> replied);

        assertNull(reply);
        assertEquals(502, error.code);
        // The error carries the status as its code, and its message is HttpErrors' text for that
        // status.
        assertEquals(HttpErrors.httpErrorMessage(502), error.getMessage());
    }

    @Test
    public void anExpiredLoginReplyEndsTheLoginAndStillReachesTheCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"104\",\"msg\":\"expired\"}"));

        api.requestGet("front/user/info/v1", EmptyRsp.class, callback, null);
        // The wait covers both the reply and the cleared login token, since the two can land at
        // different moments.
        TestServer.awaitMain(() -> replied && BaseInfo.getInstance().getLoginToken() == null);

        // The expired-session reply still reaches onSuccess, with success false and code "104".
        assertFalse(reply.success);
        assertEquals("104", reply.code);
    }

    @Test
    public void aServerThatCannotBeReachedGivesANetworkErrorAndKeepsTheLogin() throws Exception {
        // Shutting the server down before the request makes the connection fail.
        server.shutdown();

        api.requestGet("front/user/info/v1", EmptyRsp.class, callback, null);
        TestServer.awaitMain(() -> replied);

        assertEquals(ApiError.NETWORK, error.code);
        // A network failure leaves the stored login in place.
        assertEquals("token-1", BaseInfo.getInstance().getLoginToken());
    }

    @Test
    public void aReplyThatBreaksOffInItsBodyGivesANetworkError() throws Exception {
        // The server stops partway through the body, so the JSON never completes. The test expects
        // a network error rather than a parse result.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"model\":\"12.5\"}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));

        api.requestGet("front/user/info/v1", EmptyRsp.class, callback, null);
        TestServer.awaitMain(() -> replied);

        assertNull(reply);
        assertEquals(ApiError.NETWORK, error.code);
    }

    @Test
    public void aReplyReachesALiveScreenButNotOneThatHasEnded() throws Exception {
        // The two BehaviorSubjects act as screen lifecycles, each starting at RESUME. Only the one
        // that emits DESTROY ends.
        BehaviorSubject<String> live = BehaviorSubject.createDefault("RESUME");
        BehaviorSubject<String> ended = BehaviorSubject.createDefault("RESUME");
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        final int[] delivered = new int[1];
        ResultCallback<EmptyRsp> counting = new ResultCallback<EmptyRsp>() {
            @Override
            public void onSuccess(EmptyRsp data) {
                delivered[0]++;
            }

            @Override
            public void onError(ApiError e) {
            }

            @Override
            public void onFailure(ApiError e) {
            }

            @Override
            public void onFail(ApiError e) {
            }
        };

        // The first request is bound to a lifecycle that ends right after the send, before any
        // reply can be delivered.
        api.requestGet("a", EmptyRsp.class, counting, RxLifecycle.bindUntilEvent(ended, "DESTROY"));
        ended.onNext("DESTROY");
        api.requestGet("b", EmptyRsp.class, counting, RxLifecycle.bindUntilEvent(live, "DESTROY"));
        // The wait ends once the live screen's reply arrives. Both requests are then taken to
        // confirm the first one was sent. The sleep and idle give its reply time to arrive, so a
        // late delivery would show in the count.
        TestServer.awaitMain(() -> delivered[0] == 1);
        server.takeRequest();
        server.takeRequest();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered[0]);
    }
}
