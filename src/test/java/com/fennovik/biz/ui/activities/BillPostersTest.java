/*
 * Drives the poster template list and the poster detail screen against a back end that
 * ShareScreens starts with the store keeper logged in. After each test, pending work is settled
 * and the server is stopped. The list tests open the grid and wait until the expected rows, an
 * empty row or the error view appear, and read titles from the row children already laid out. The
 * detail test builds a poster item by hand. It checks that the QR bitmap encodes the item's link
 * and sits at the template's coordinates scaled to the shown image width, then saves the poster
 * and shares it.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.bill.BillListRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.config.BaseInfo;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillPostersTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ShareScreens.startServerAsStoreKeeper();
    }

    @After
    public void tearDown() {
        ShareScreens.settle();
        server.stop();
    }

    /** 生意 › 海报定制 opens the list with a plain intent. */
    private BillListActivity openList() {
        return Robolectric.buildActivity(BillListActivity.class, new Intent(app, BillListActivity.class)).setup().get();
    }

    /**
     * Only rows already attached to the RecyclerView count, so the result depends on layout. Rows
     * without a title view, such as the empty view, are skipped.
     */
    private static List<String> rowTitles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void theStoresPosterTemplatesShowInTheGrid() throws Exception {
        BillListActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.viewRecycler);
        // The wait ends when exactly two titled rows are attached: the templates the server
        // returns for the logged-in store.
        ShareScreens.await(() -> rowTitles(grid).size() == 2);
        assertEquals(List.of("春季新品上市", "会员日专享"), rowTitles(grid));
        assertEquals("eTUP海报定制", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aStoreWithoutPostersSeesTheEmptyText() throws Exception {
        // Switching token and store code before the screen opens makes its request go out as
        // another store, which has no templates. The grid then holds a single empty-view child.
        BaseInfo.getInstance().setLoginToken("tk-31005");
        BaseInfo.getInstance().setStoreCode("31005");
        BillListActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.viewRecycler);
        ShareScreens.await(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.emptyText) != null);
        TextView empty = grid.getChildAt(0).findViewById(R.id.emptyText);
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void noConnectionShowsTheRetryView() throws Exception {
        // Stopping the server first makes the request fail to connect. The screen answers with a
        // toast and the retry layout, and it hides the pull-refresh list.
        server.stop();
        BillListActivity list = openList();
        ShareScreens.await(() -> list.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("服务器返回异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.viewPullRefresh).getVisibility());
    }

    @Test
    public void aPosterCarriesTheStoreQrAtItsScaledPlaceAndIsSavedOrShared() throws Exception {
        BillListRsp.BillItem item = new BillListRsp.BillItem();   // the row BillListActivity passes on
        item.title = "春季新品上市";
        item.qrcodeImg = server.baseUrl() + "posters/spring-750x1334.png";
        item.qrcodeUrl = server.baseUrl() + "etup/shop/31001";
        // This is the template geometry in the poster image's own pixels: a 750 px wide image with
        // a 160 px QR square whose top-left corner is at (295, 1040).
        item.imageWidth = 750;
        item.qrcodeWidth = 160;
        item.startX = 295;
        item.startY = 1040;
        Intent open = new Intent(app, BillDetailActivity.class).putExtra("bill_item_info", item);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();

        ImageView qr = detail.findViewById(R.id.billQrView);
        ShareScreens.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(item.qrcodeUrl, ShareScreens.qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // scale maps template pixels to screen pixels. For a 1080 px wide image view, scale is
        // 1.44, so the QR must be round(230.4) = 230 px wide with margins round(424.8) = 425 and
        // round(1497.6) = 1498.
        float scale = detail.findViewById(R.id.billImgView).getWidth() / 750f;
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) qr.getLayoutParams();
        assertEquals(Math.round(160 * scale), place.width);
        assertEquals(Math.round(295 * scale), place.leftMargin);
        assertEquals(Math.round(1040 * scale), place.topMargin);
        // Taking the width as the square's height, the QR must end within the image view's
        // laid-out height.
        assertTrue(place.topMargin + place.width <= detail.findViewById(R.id.billImgView).getLayoutParams().height);

        detail.findViewById(R.id.submit).performClick();
        // Saving is awaited through its success toast. After that, exactly one file whose name
        // begins with bill_ must be among the photos ShareScreens reads.
        ShareScreens.await(() -> "保存成功，请前往系统相册查阅".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShareScreens.photos("bill_").length);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // past the double-tap guard of the save
        detail.findViewById(R.id.toolbar_right_image).performClick();
        // The share button starts the share screen from the activity itself, so its intent is read
        // from the activity's shadow.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }
}
