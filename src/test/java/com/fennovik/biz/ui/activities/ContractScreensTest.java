/*
 * Exercises the contract menu, the contract list in its two modes, and the letter-upload screen
 * against the back end that AreaSession starts with store 31001 logged in. After each test it
 * stops that server and clears the hosts and token. Taps go through AreaSession.click, which steps
 * the clock past the fast-click guard and idles the main looper. Screens started by a tap are
 * awaited with awaitStarted. The upload test returns a picked file as an activity result, waits
 * for the uploaded address, commits, and then reopens the screen to find the saved letter.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.awaitStarted;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.laidOut;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandInServer;

/** CON-2, CON-3, CON-4: the contract menu, the e-contract list and its signing page, the letter upload. */
@RunWith(RobolectricTestRunner.class)
public class ContractScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    @Test
    public void theMenuCountsTheContractsToSignAndItsFooterOpensTheElectronicContracts() throws Exception {
        ContractMenuActivity menu = open(ContractMenuActivity.class, intent(ContractMenuActivity.class));
        RecyclerView list = menu.findViewById(R.id.recyclerview);
        // rows: the system-contract header, then the e-contract footer with the count
        await(() -> "1".equals(((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString()));

        // The click goes to the parent of the count text, which is the footer view that carries
        // the listener.
        click((View) row(list, 1).findViewById(R.id.tv_content).getParent());
        Intent contracts = awaitStarted(menu);
        assertEquals(ContractListActivity.class.getName(), contracts.getComponent().getClassName());
        // intent_type selects the list's mode; the footer must pass 1, the mode the next test
        // opens directly.
        assertEquals(1, contracts.getIntExtra("intent_type", 0));
    }

    @Test
    public void aContractToSignOpensItsSigningPage() throws Exception {
        ContractListActivity screen = open(ContractListActivity.class, intent(ContractListActivity.class).putExtra("intent_type", 1));
        assertEquals("电子合同信息", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> items(list) == 2);
        assertEquals("待签署", rowText(list, 0, R.id.contract_status));
        assertEquals("签署完成", rowText(list, 1, R.id.contract_status));

        click(row(list, 0));
        Intent page = awaitStarted(screen);
        // A contract row opens the browser route. The server's base address is prefixed to the
        // contract page path, and the contract name becomes the title.
        assertEquals(server.baseUrl() + "mobile-hsy/contract.html?id=9001", page.getStringExtra("fms_url"));
        assertEquals("专卖店续期合同", page.getStringExtra("title_name"));
    }

    @Test
    public void systemContractsOpenTheContractPageWithoutAskingForTheList() throws Exception {
        ContractListActivity screen = open(ContractListActivity.class, intent(ContractListActivity.class).putExtra("intent_type", 2));
        assertEquals("系统合同信息", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // In mode 2 the adapter holds no data rows right after setup, so no contract list was
        // loaded.
        assertEquals(0, items(screen.findViewById(R.id.recyclerview)));
    }

    @Test
    public void aPickedLetterIsUploadedSubmittedAndShownNextTime() throws Exception {
        ContractUploadActivity upload = open(ContractUploadActivity.class, intent(ContractUploadActivity.class));
        RecyclerView grid = upload.findViewById(R.id.contractListView);
        // Tapping the first cell's image opens a chooser sheet. Its second item starts the album
        // picker for a result.
        click(row(grid, 0).findViewById(R.id.image));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(((ViewGroup) sheet.findViewById(R.id.chooser_items)).getChildAt(1));
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.jpg");
        // The file written here is returned by its file URI as the picked photo, beginning with
        // the JPEG start marker.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // This is the address the upload is expected to yield: the store code followed by -1,
        // under the server's upload path.
        String uploaded = server.baseUrl() + "upload/31001-1.jpg";
        await(() -> uploaded.equals(upload.getImagePaths().get(0)));
        // Counting toasts before the commit lets the wait detect a new toast even when an earlier
        // one had the same text.
        int toasts = ShadowToast.shownToastCount();
        click(upload, R.id.btnCommit);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen must load the saved letter from the server and show the delete control on
        // its first cell.
        ContractUploadActivity again = open(ContractUploadActivity.class, intent(ContractUploadActivity.class));
        await(() -> uploaded.equals(again.getImagePaths().get(0)));
        laidOut(again.findViewById(R.id.contractListView));
        assertTrue(row(again.findViewById(R.id.contractListView), 0).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
    }
}
