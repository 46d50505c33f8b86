/*
 * Checks that asking the message model for a further page of one message type sends the type and
 * paging fields in the request body, and hands the parsed reply to the listener's more-results
 * callback. A mock web server is started logged in before each test and shut down after it, and it
 * serves one queued reply. The callback fills a one-slot array and releases a latch. The test
 * waits on that latch for up to five seconds before it reads the recorded request.
 */
package com.fennovik.biz.model;

import static org.junit.Assert.assertEquals;

import com.fennovik.biz.entity.msg.MsgListRsp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.TestServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgModelTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.startWithLogin();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theNextPageOfATypeIsAskedForAndItsMessagesArrive() throws Exception {
        // The queued body is the answer to the next request the server receives, whatever its
        // path.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"models\":[{\"id\":5,\"title\":\"Order shipped\",\"unread\":0}]}"));
        CountDownLatch done = new CountDownLatch(1);
        MsgListRsp[] page = new MsgListRsp[1];

        MsgModel.doGetMoreMsgItemList(new MsgModel.MsgItemListListener() {
            @Override
            public void onMsgItemListResult(MsgListRsp rsp, String msg) {
            }

            @Override
            public void onMoreMsgItemListResult(MsgListRsp rsp, String msg) {
                page[0] = rsp;
                done.countDown();
            }
        }, "3", 2);

        done.await(5, TimeUnit.SECONDS);
        // takeRequest returns the request the model sent, so its JSON body can be checked field by
        // field. With type "3" and page 2 passed in, the test also expects a pageSize of 10.
        JsonObject body = JsonParser.parseString(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        assertEquals("3", body.get("sendType").getAsString());
        assertEquals(2, body.getAsJsonObject("pagingQuery").get("pageIndex").getAsInt());
        assertEquals(10, body.getAsJsonObject("pagingQuery").get("pageSize").getAsInt());
        assertEquals("Order shipped", page[0].models.get(0).title);
    }
}
