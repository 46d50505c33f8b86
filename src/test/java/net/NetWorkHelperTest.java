/*
 * Checks the method and headers NetWorkHelper sends. A MockWebServer is started with a logged-in
 * store keeper (token-1, user S100, group 1), and one success reply is queued before each test.
 * The callback ignores results and only closes the response. Each test reads what the server
 * recorded, and takeRequest waits until a request has arrived. Switching the employee group to
 * clerk changes which id goes into x_user_id.
 */
package net;

import static org.junit.Assert.assertEquals;

import com.fennovik.biz.entity.login.ResetPwdRequest;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.config.BaseInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHelperTest {

    private MockWebServer server;

    /**
     * The response is closed so its body and connection are released, because the tests never read
     * it.
     */
    private final Callback ignore = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.startWithLogin();
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void putSendsAPutWithTheLoginHeaders() throws Exception {
        // The first argument, "2468", is sent as the JSON field code. The assertion below reads it
        // back from the body.
        ResetPwdRequest reset = new ResetPwdRequest("2468", "E7", "0", "13800000000", "new-pass");

        // put goes through getSharedInstance, while the clerk test uses getInstance for a GET.
        NetWorkHelper.getSharedInstance().put("mss-store-service/storeEmployee/findPassword", reset, ignore);

        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertEquals("/mss-store-service/storeEmployee/findPassword", request.getPath());
        assertEquals("token-1", request.getHeader("x_auth_token"));
        assertEquals("S100", request.getHeader("x_user_id"));
        assertEquals("1", request.getHeader("x_employee_group"));
        // Only the code field of the body is checked, parsed out of the JSON the server received.
        assertEquals("2468", JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void aClerkIsIdentifiedByTheEmployeeCode() throws Exception {
        // Group "0" marks a clerk. This changes the headers of the next request.
        BaseInfo.getInstance().setEmployeeGroup("0");

        NetWorkHelper.getInstance().get("front/user/info/v1", ignore);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // A clerk is sent as E7, the employee code of the login TestServer sets up, instead of the
        // store id S100.
        assertEquals("E7", request.getHeader("x_user_id"));
        assertEquals("0", request.getHeader("x_employee_group"));
    }
}
