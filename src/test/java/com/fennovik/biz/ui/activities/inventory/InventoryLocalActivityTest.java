/*
 * Checks the local product stock screen as the inventory management home opens it. setUp logs in,
 * builds InventoryLocalActivity with the From extra and waits for its eight rows. rows reads each
 * adapter item as name and stock, and row lays out the list to reach one item's view. Tests cover
 * editing a stock figure, the filter drawer and its categories, and a scanned code. They also
 * cover spreadsheet export into a temporary folder and export by mail.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.ItemInventoryResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class InventoryLocalActivityTest {

    /**
     * Folder that receives the exported spreadsheet; JUnit creates it fresh and deletes it around
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandIn standIn;
    private InventoryLocalActivity screen;
    /**
     * The product RecyclerView, looked up once in setUp and then read by rows and row.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn().login("31001", "123456", "1");
        // 库存管理 › 本店产品库存管理, as InventoryManagerActivity opens it
        screen = Robolectric.buildActivity(InventoryLocalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryLocalActivity.class)
                        .putExtra("From", "InventoryManagerActivity")).setup().get();
        list = screen.findViewById(R.id.viewRecycler);
        StandIn.awaitMain(() -> rows().size() == 8);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The rows listed: product and stock. */
    @SuppressWarnings("unchecked")
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData()) {
            ItemInventoryResponse.ModelsBean m = (ItemInventoryResponse.ModelsBean) o;
            out.add(m.pName + " " + m.stock);
        }
        return out;
    }

    /**
     * Measures and lays out the list so view holders exist. findViewHolderForAdapterPosition
     * returns null for an unbound position, and reading itemView would then throw
     * NullPointerException.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theStockOfAProductIsCorrected() throws Exception {
        assertEquals("空气净化器 3", rows().get(1));
        // Tapping row 1's stock opens an edit dialog titled with the product. Raising 3 to 5 shows
        // in the list and is recorded as a movement of 2 under adjustType 4, the difference 5 - 3.
        StandIn.tap(row(1).findViewById(R.id.tv_stock));
        Dialog edit = StandIn.dialogShowing("空气净化器");
        ((EditText) edit.findViewById(R.id.input_et)).setText("5");
        StandIn.tap(edit.findViewById(R.id.sure));
        StandIn.awaitMain(() -> rows().contains("空气净化器 5"));
        assertEquals("修改库存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.ask("manage-psi/fmsItemInventory/detailList", "{\"pCode\":\"P1002\",\"adjustType\":[\"4\"],\"timeRange\":\"1\"}")
                .toString().contains("\"quantity\":2"));
    }

    @Test
    public void theDrawerFiltersTheList() throws Exception {
        // Chooses numGreaterBtn and productType2 in the drawer and confirms, which leaves two of
        // the eight rows.
        StandIn.tap(screen.findViewById(R.id.tvScreen));
        StandIn.tap(screen.findViewById(R.id.numGreaterBtn));
        StandIn.tap(screen.findViewById(R.id.productType2));
        StandIn.tap(screen.findViewById(R.id.tvConfirm));
        StandIn.awaitMain(() -> rows().size() == 2);
        assertEquals("[净水器滤芯 25, 换购面膜 40]", rows().toString());
    }

    @Test
    public void aScannedCodeSearchesTheList() throws Exception {
        // The scan button starts ScanEnterInventoryActivity for a result, naming this screen in
        // intent_from. The returned code filters the list to one product, whose stock is 0.
        StandIn.tap(screen.findViewById(R.id.iv_scan));
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ScanEnterInventoryActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("InventoryLocalActivity", scan.getStringExtra("intent_from"));
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("code", "6920000000012").putExtra("searchKey", "6920000000012"));
        StandIn.awaitMain(() -> rows().size() == 1);
        assertEquals("洗碗机清洁块 0", rows().get(0));
    }

    @Test
    public void theListIsExportedAsASpreadsheet() throws Exception {
        // The download directory is a static field pointed at the temporary folder, so the export
        // lands where the test can list it.
        StorageUtil.downloadDir = folder.getRoot().getPath();
        StandIn.tap(screen.findViewById(R.id.toolbar_right_text));
        // Idling the main looper runs the pending fragment transaction, after which the
        // ExportInventory dialog fragment can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment export = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("ExportInventory");
        StandIn.tap(export.getDialog().findViewById(R.id.exportSureBtn));
        // Success shows a dialog with the export path, and the folder then holds exactly one file
        // named KuCun-, then 14 digits, then .xlsx.
        StandIn.awaitMain(() -> StandIn.anyDialogShows("导出路径：" + folder.getRoot().getPath()));
        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("KuCun-\\d{14}\\.xlsx"));
        // An .xlsx file is a zip archive, so the first sheet's XML is read from its entry to check
        // that a product name was written.
        try (ZipFile xlsx = new ZipFile(files[0])) {
            assertTrue(new String(xlsx.getInputStream(xlsx.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), "UTF-8")
                    .contains("空气净化器"));
        }
    }

    @Test
    public void aCategoryOfTheDrawerKeepsItsProducts() throws Exception {
        StandIn.tap(screen.findViewById(R.id.tvScreen));
        RecyclerView first = screen.findViewById(R.id.filterClass1);
        // The first category level loads asynchronously, so the test waits for its three entries
        // before laying the list out and tapping one.
        StandIn.awaitMain(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 3);
        first.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 800, 400);
        // 家居, 厨具, 个护: 厨具 opens its second level
        StandIn.tap(first.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ctv));
        // Picking a first-level category shows the second-level area. Confirming without a
        // second-level choice keeps the four products under 厨具.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cateTitle2Layout).getVisibility());
        StandIn.tap(screen.findViewById(R.id.tvConfirm));
        StandIn.awaitMain(() -> rows().size() == 4);
        assertEquals("[定制保温杯 8, 厨具套装 10, 餐具套装 6, 节日礼盒套装 2]", rows().toString());
    }

    @Test
    public void theListIsMailedToTheAddressGiven() throws Exception {
        StandIn.tap(screen.findViewById(R.id.toolbar_right_text));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog export = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("ExportInventory")).getDialog();
        // emailBtn switches the dialog to mail export, with the address typed into dialogMaskET.
        // After the 是否导出到邮箱 confirmation, the success toast appears.
        StandIn.tap(export.findViewById(R.id.emailBtn));
        ((EditText) export.findViewById(R.id.dialogMaskET)).setText("wang@store.example");
        StandIn.tap(export.findViewById(R.id.exportSureBtn));
        StandIn.tap(StandIn.dialogShowing("是否导出到邮箱").findViewById(R.id.dialog_cancel));
        StandIn.awaitMain(() -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast()));
    }
}
