/*
 * Checks the member list opened from the home menu and the screens it leads to: paging, the drawer
 * filter with its result count, tag filtering, export to a workbook file or by mail, search by
 * mobile number, and scanning a member QR code. open starts the list as the home menu does and
 * returns once the adapter holds members. names reads names straight from the adapter data instead
 * of the row views, so it works before rows are laid out. The export test sets up storage folders
 * before opening the list, and the scan test grants the camera permission first, ahead of the
 * screens that use them.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.zxing.ZXingView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.util.StorageUtil;

import app.adapter.MemberAdapter2;
import com.fennovik.biz.entity.member.MemberBean;

@RunWith(RobolectricTestRunner.class)
public class MemberListActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As HomeFragment's 我的会员 menu opens it. */
    static MemberListActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class);
        intent.putExtra("From", "MAIN_HOME");
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, intent).setup().get();
        // The first page loads asynchronously; returning only once it has rows lets callers
        // compare names right away.
        await(() -> names(list).size() > 0);
        return list;
    }

    static List<String> names(MemberListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.viewRecycler);
        List<String> names = new ArrayList<>();
        // The adapter's data list includes rows that are not on screen yet.
        for (MemberBean.MemberInfo info : ((MemberAdapter2) recycler.getAdapter()).getData()) names.add(info.name);
        return names;
    }

    @Test
    public void theListShowsTheStoresNewestMembersAndTheDrawerFilterNarrowsItWithItsCount() throws Exception {
        MemberListActivity list = open();
        List<String> first = names(list);
        // The first page holds ten members, newest first.
        assertEquals(10, first.size());
        assertEquals("王芳", first.get(0));

        tap(list.findViewById(R.id.mFilterBtn));
        // The referrals check and a lower bound of 5000 typed into integrating_select_from apply
        // together, and only two members match both.
        tap(list.findViewById(R.id.referralsCheckView));
        ((TextView) list.findViewById(R.id.integrating_select_from)).setText("5000");
        tap(list.findViewById(R.id.search));
        // The wait also requires the export layout to be visible, after which the count text is
        // read.
        await(() -> names(list).size() == 2 && list.findViewById(R.id.export_layout).getVisibility() == View.VISIBLE);

        assertEquals(List.of("陈静", "马超"), names(list));
        assertEquals("会员数量：2", ((TextView) list.findViewById(R.id.member_num)).getText().toString());
    }

    @Test
    public void droppingATagKeepsTheOtherTagsOfTheFilter() throws Exception {
        MemberListActivity list = open();
        tap(list.findViewById(R.id.mFilterBtn));
        RecyclerView tags = list.findViewById(R.id.label_type);
        // The tag chips load after the drawer opens, and all eight must be present before any is
        // tapped.
        await(() -> AreaSession.items(tags) == 8);
        // One tag is tapped twice, so it ends up unselected and two of the three tags stay in the
        // filter.
        for (String name : new String[] {"意向 0801", "高频复购", "滤芯待换", "高频复购"}) tap(tag(tags, name));
        tap(list.findViewById(R.id.search));
        // tags 11 and 2 are left: not the members of tag 12 (周杰, 朱琳)
        await(() -> names(list).size() == 5);
        assertEquals(List.of("刘洋", "陈静", "杨帆", "黄丽", "徐强"), names(list));
    }

    /**
     * Finds the chip whose tv text equals name and returns its ctv view, which the taps act on; no
     * match throws AssertionError, so a renamed tag fails with its name.
     */
    private static View tag(RecyclerView tags, String name) {
        for (int i = 0; i < AreaSession.items(tags); i++) {
            View chip = AreaSession.row(tags, i);
            if (name.equals(((TextView) chip.findViewById(R.id.tv)).getText().toString())) return chip.findViewById(R.id.ctv);
        }
        throw new AssertionError("no tag " + name);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MemberListActivity list = open();
        // the adapter asks for the next page when the last row comes into view
        list.onLoadMoreRequested();
        // Idling the main looper for a second runs the tasks, delayed ones included, that the
        // load-more request posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Ten members on the first page plus four on the next make 14, so the last one is at index
        // 13.
        await(() -> names(list).size() == 14);
        assertEquals("朱琳", names(list).get(13));
    }

    @Test
    public void exportSavesTheListedMembersAsAWorkbookOrMailsThem() throws Exception {
        // Exports go to a download folder inside the app's external files dir, so the listing
        // below finds only this test's file.
        StorageUtil.downloadDir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download").getPath();
        launcher.Launcher.device(RuntimeEnvironment.getApplication());
        StorageUtil.createAllDirs(null);   // the app's folders on the mounted storage, as the app makes them at its start
        MemberListActivity list = open();

        tap(list.findViewById(R.id.exportBtn));
        // The export dialog is a framework DialogFragment, looked up by its tag ExportMember.
        DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag("ExportMember");
        tap(dialog.getDialog().findViewById(R.id.exportSureBtn));
        await(() -> textOfLatestDialog().contains("导出路径："));
        // Exactly one file is expected; it is a zip-based workbook whose first sheet is read as
        // XML.
        File[] files = new File(StorageUtil.downloadDir).listFiles();
        assertEquals(1, files.length);
        String sheet = entry(files[0], "xl/worksheets/sheet1.xml");
        // The second name is the last member of the second page, so finding it shows the export
        // covers more than the loaded first page.
        assertTrue(sheet.contains("王芳") && sheet.contains("朱琳"));

        tap(list.findViewById(R.id.exportBtn));
        dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag("ExportMember");
        // After email is chosen, the address is typed into the dialog's dialogMaskET field and
        // confirmed.
        tap(dialog.getDialog().findViewById(R.id.emailBtn));
        ((TextView) dialog.getDialog().findViewById(R.id.dialogMaskET)).setText("owner@example.com");
        tap(dialog.getDialog().findViewById(R.id.exportSureBtn));
        // Confirming raises another dialog; the test taps its dialog_cancel button, then waits for
        // the sent toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        await(() -> "会员信息已发送至邮箱".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theSearchButtonFindsAMemberByMobileAndOpensTheDetail() throws Exception {
        MemberListActivity list = open();
        tap(list.findViewById(R.id.toolbarSearch));
        Intent next = shadowOf(list).getNextStartedActivity();
        MemberSearchActivity search = Robolectric.buildActivity(MemberSearchActivity.class, next).setup().get();
        EditText box = search.findViewById(R.id.search);
        box.setText("13900001004");
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView recycler = search.findViewById(R.id.viewRecycler);
        await(() -> recycler.getAdapter().getItemCount() > 0 && ((MemberAdapter2) recycler.getAdapter()).getData().size() == 1);
        assertEquals("陈静", ((MemberAdapter2) recycler.getAdapter()).getData().get(0).name);

        // Measuring and laying out the recycler by hand creates its view holders, so
        // findViewHolderForAdapterPosition(0) is not null.
        recycler.measure(1000, 2000);
        recycler.layout(0, 0, 1000, 2000);
        tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.link));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets member_id as an int; the default of -1 would show it was missing.
        assertEquals(5005, detail.getIntExtra("member_id", -1));
    }

    @Test
    public void aScannedMemberCodeOpensThatMembersDetail() throws Exception {
        // Camera permission is granted before the scan screen starts, so its camera view does not
        // have to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MemberListActivity list = open();
        tap(list.findViewById(R.id.toolbarScan));
        Intent next = shadowOf(list).getNextStartedActivity();
        ScanLogisticsActivity scan = Robolectric.buildActivity(ScanLogisticsActivity.class, next).setup().get();
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.toolbar_title)).getText().toString());

        ZXingView camera = scan.findViewById(R.id.scanView);
        // decodeFrame returning true means the drawn code was read; the extra asserted below shows
        // it led to member 5003.
        assertTrue(camera.decodeFrame(qrCode("MC5003")));
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5003, detail.getIntExtra("member_id", -1));
        // The scan screen finishes itself after starting the detail.
        assertTrue(scan.isFinishing());
    }

    /**
     * Draws a 200 by 200 QR code pixel by pixel, black where the matrix bit is set and white
     * elsewhere, for the scanner to decode.
     */
    static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }

    private static String textOfLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet this returns an empty string, so the contains check inside await
        // keeps waiting instead of throwing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Joins, depth first and with no separator, the text of every TextView under the view.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    private static String entry(File zip, String name) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            ZipEntry e = file.getEntry(name);
            byte[] bytes = new byte[(int) e.getSize()];
            try (InputStream in = file.getInputStream(e)) {
                // read may return fewer bytes than asked for, so the loop keeps reading at offset
                // n until the buffer is full.
                int n = 0;
                while (n < bytes.length) n += in.read(bytes, n, bytes.length - n);
            }
            // The sheet XML is decoded as UTF-8 so the Chinese names can be found in it.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
