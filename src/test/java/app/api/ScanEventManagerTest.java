/*
 * Reports two scans through the ScanEventManager singleton against a mock server that has one
 * success answer queued. It then checks that exactly one request arrived, for the traced code, and
 * what that request carried.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import net.TestServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanEventManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.startWithLogin();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"model\":true}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A scan of a plain barcode (code type 0) is not reported; a traced code is, by the store. */
    @Test
    public void aTracedCodeScanIsReportedAndABarcodeScanIsNot() throws Exception {
        ScanEventManager.Companion.getInstance().reportScan("sale", "6901234567892", "0");
        ScanEventManager.Companion.getInstance().reportScan("sale", "?AB12?34", "2");

        // Waits up to 5 seconds for the first request to arrive.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/manage-psi/tdProductCodeinfo/addScanEventLog", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        // The '?' characters are dropped from the scanned text, so "?AB12?34" becomes "AB1234".
        assertEquals("AB1234", body.get("tracingSourceCode").getAsString());
        assertEquals("2", body.get("codeType").getAsString());
        assertEquals("S100", body.get("operatorNo").getAsString());
        // A count of 1 shows that the code-type 0 scan sent nothing, even though it was reported
        // first.
        assertEquals(1, server.getRequestCount());
    }
}
