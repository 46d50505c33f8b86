package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.row;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    private static void search(SearchActivity screen, String keyword) {
        EditText field = screen.findViewById(R.id.searchET);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EtupPath.idle();
    }

    @Test
    public void membersAreFoundByNameOrMobileAndOpenTheirDetail() throws Exception {
        SearchActivity screen = open(SearchActivity.class, intent(SearchActivity.class).putExtra("From", "love_vip_fragment"));
        assertEquals("会员", EtupPath.text(screen, R.id.chooseTitleTV));
        search(screen, "13900001001");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> texts(list).contains("李娜"));
        assertFalse(texts(list).contains("王芳"));

        click(row(list, 0).findViewById(R.id.link));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5002, detail.getIntExtra("member_id", 0));
    }

    @Test
    public void aMembersPosOrdersAreSearchedByKeyword() throws Exception {
        // the search field of a member's POS orders tab (MemberOrderActivity)
        SearchActivity screen = open(SearchActivity.class,
                intent(SearchActivity.class).putExtra("From", "POS").putExtra("intent_data", 5001));
        assertEquals(View.GONE, screen.findViewById(R.id.chooseLayout).getVisibility());
        search(screen, "滤芯");
        RecyclerView list = screen.findViewById(R.id.viewRecycler);
        await(() -> String.join("|", texts(list)).contains("PO3100100003"));
        String shown = String.join("|", texts(list));
        assertTrue(shown.contains("PO3100100001"));
        assertFalse("another goods", shown.contains("PO3100100002"));
        assertFalse("another member", shown.contains("PO3100100006"));
    }
}
