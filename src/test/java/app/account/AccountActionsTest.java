/*
 * Runs AccountActions.login against a mock server prepared by TestServer, with one queued login
 * answer. It then checks the request body and what login stored in BaseInfo. The callback sets a
 * flag that TestServer.awaitMain waits for, so the assertions run only after the answer has been
 * handled.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovik.biz.entity.login.LoginInfoRsp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.config.BaseInfo;
import net.TestServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {

    private MockWebServer server;
    private LoginInfoRsp result;
    private boolean told;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown shuts down afterwards.
        server = TestServer.startWithLogin();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aStoreLoginKeepsTheSessionAndTheOwnersMenus() throws Exception {
        // The model holds the owner's fields. The extra holds the session: token, store, employee
        // group and a menu tree two levels deep.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"msg\":\"ok\","
                + "\"model\":{\"pUid\":\"U1\",\"pName\":\"Owner\",\"pIsEmailActive\":true},"
                + "\"extra\":{\"token\":\"new-token\",\"storeCode\":\"S200\",\"employeeCode\":\"E1\",\"storeId\":88,"
                + "\"employeeGroup\":1,\"storeEmployeeName\":\"Clerk\",\"menus\":[{\"code\":\"1101\",\"subPermission\":0,"
                + "\"menuChild\":[{\"code\":\"1102\",\"subPermission\":0}]}]}}"));

        new AccountActions(null).login((response, msg) -> {
            result = response;
            told = true;
        }, "S200", "secret", "1");
        TestServer.awaitMain(() -> told);

        // takeRequest returns the first request the server received, which is the login post.
        JsonObject body = JsonParser.parseString(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        assertEquals("S200", body.get("clientId").getAsString());
        assertEquals("secret", body.get("pwd").getAsString());
        assertTrue(result.success);
        BaseInfo info = BaseInfo.getInstance();
        assertEquals("new-token", info.getLoginToken());
        assertEquals("S200", info.getStoreCode());
        assertEquals(88L, info.getStoreId());
        // employeeGroup 1 in the answer is what this check expects to mark a store manager.
        assertTrue(info.isStoreManager());
        assertEquals("Owner", info.getStoreContact());
        assertTrue(info.isEmailActive());
        // The menu tree is expected flattened parent first: 1101, then its child 1102, joined by a
        // comma.
        assertEquals("1101,1102", info.getFunControlJson());
    }
}
