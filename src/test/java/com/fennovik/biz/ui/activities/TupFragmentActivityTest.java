/*
 * Tests TupFragmentActivity in three ways: opening a local file through intent_code EXCEL,
 * refusing a file the viewer cannot read, and following the privacy-policy route against a local
 * StandInServer. setUp calls ShareScreens.freshStart and then ShareScreens.routeFrom with this
 * test's Application before each test, and tearDown calls ShareScreens.settle after it. The first
 * two tests check the toolbar title, the text shown under X5TbsView, or the latest toast. The
 * third checks that a cached policy file is overwritten by the download. The text and texts
 * helpers read what the screen shows: one view by id, or every TextView under a view tree.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.StorageUtil;
import net.ApiUrls;
import router.RouterNavigator;
import tools.UrlUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TupFragmentActivityTest {

    /**
     * The Robolectric Application of the running test. It supplies the files and cache
     * directories, the intent's context, and the shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShareScreens.freshStart(app);
        ShareScreens.routeFrom(app);
    }

    @After
    public void tearDown() {
        ShareScreens.settle();
    }

    /**
     * Casts the view with this id to TextView, so a missing id or a view of another type fails the
     * test with an exception instead of an assertion message.
     */
    private static String text(TupFragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        // Walks depth-first and adds a view's own text before its children's. A group holding
        // TextViews "a" and "b" gives [a, b], and a view that is neither kind gives an empty list.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** TupFragmentActivity with intent_code EXCEL and the file's path as intent_data. */
    private TupFragmentActivity openDocument(File file) {
        Intent open = new Intent(app, TupFragmentActivity.class)
                .putExtra("intent_code", "EXCEL")
                .putExtra("intent_data", file.getPath());
        // setup() runs the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(TupFragmentActivity.class, open).setup().get();
    }

    @Test
    public void aLocalTextDocumentIsShownInTheFileViewer() throws Exception {
        // The file goes in the app's own files directory so the path passed as intent_data can be
        // read. Its exact content must then appear under X5TbsView.
        File file = new File(app.getFilesDir(), "stock-report.txt");
        Files.write(file.toPath(), "盘点结果：共 12 件".getBytes(StandardCharsets.UTF_8));
        TupFragmentActivity screen = openDocument(file);
        assertEquals("文件详情", text(screen, R.id.toolbar_title));
        assertTrue(texts(screen.findViewById(R.id.X5TbsView)).contains("盘点结果：共 12 件"));
    }

    @Test
    public void aFileTheViewerCannotReadIsRefused() throws Exception {
        File file = new File(app.getFilesDir(), "photos.zip");
        // Three arbitrary bytes in a .zip name: the test expects the refusal as the latest toast,
        // not as a thrown error.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        openDocument(file);
        assertEquals("文件格式不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyPolicyIsDownloadedAfreshAndShown() throws Exception {
        StandInServer server = new StandInServer();
        server.start(0);
        try {
            // the policy's host is the stand-in (the setting), and the downloader's service runs in this process
            System.setProperty("api.fileUrl", server.baseUrl());
            // The property is set first and applySetting runs after it, as StartPath does for its
            // hosts, so the file host reads the server's address.
            ApiUrls.applySetting();
            launcher.Launcher.device(app);
            StorageUtil.cacheDir = new File(app.getExternalFilesDir(null), "cache").getPath();
            String policy = "https://cdn.example/App_Privacy_Files/business_app_privacy.pdf";
            File stale = new File(StorageUtil.cacheDir, UrlUtils.getFileName(policy) + ".pdf");
            stale.getParentFile().mkdirs();
            Files.write(stale.toPath(), "old".getBytes(StandardCharsets.UTF_8));

            // 设置 › 隐私政策
            RouterNavigator.getInstance().build("/app/fragment").withString("intent_code", "PrivacyPolicyFragment").navigation();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the
            // next line can still take it and build the screen from it.
            ShareScreens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            TupFragmentActivity screen = Robolectric.buildActivity(TupFragmentActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("隐私政策", text(screen, R.id.toolbar_title));
            View pdf = screen.findViewById(R.id.pdfView);
            ShareScreens.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // progress reaches the screen at intervals
                return !texts(pdf).isEmpty();
            });
            assertEquals(List.of(stale.getName()), texts(pdf));   // Robolectric has no PdfRenderer: the viewer names the file
            // ISO_8859_1 maps each byte to one char, so the PDF header compares without any
            // decoding error.
            assertTrue(new String(Files.readAllBytes(stale.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        } finally {
            // Runs even when an assertion fails, so the downloader's service binding and the
            // server do not outlive this test.
            FileDownloader.getImpl().unBindService();
            server.stop();
        }
    }
}
