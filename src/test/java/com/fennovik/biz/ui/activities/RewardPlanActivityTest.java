/*
 * Opens the reward plan screen directly against a server from AreaSession.start and waits in setUp
 * until the list has rows. Tests then check this quarter's two rewards and their statuses, the
 * detail link that opens a reward's rules, and the quarter picker. Each test gets its own server
 * and screen, and tearDown stops the server through AreaSession.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** CPN-10: the 2019 reward plan, launched directly (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class RewardPlanActivityTest {

    private StandInServer server;
    private RewardPlanActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
        screen = open(RewardPlanActivity.class, intent(RewardPlanActivity.class));
        list = screen.findViewById(R.id.swipe_target);
        // Both the adapter count and AreaSession.items must be positive, so tests begin with data
        // in the adapter and with rows counted.
        await(() -> list.getAdapter().getItemCount() > 0 && items(list) > 0);
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    @Test
    public void theStoresRewardsOfThisQuarterShowAndARewardOpensItsRules() throws Exception {
        assertEquals("奖励计划", ((android.widget.TextView) screen.findViewById(R.id.tool_title)).getText().toString());
        // not a test account: no search for other stores
        assertEquals(View.GONE, screen.findViewById(R.id.family_reward_plan_search).getVisibility());
        assertEquals(2, items(list));
        assertEquals("季度星级奖", rowText(list, 0, R.id.tv_reward_name));
        assertEquals("未达标", rowText(list, 0, R.id.tv_reward_status));
        assertEquals("新星奖", rowText(list, 1, R.id.tv_reward_name));
        assertEquals("已达标", rowText(list, 1, R.id.tv_reward_status));

        click(row(list, 1).findViewById(R.id.tv_reward_detail));
        // The started intent is awaited rather than read at once.
        Intent rules = AreaSession.awaitStarted(screen);
        assertEquals(RewardBrowserActivity.class.getName(), rules.getComponent().getClassName());
        // The rules address ends in the new-star page, which matches the tapped second row.
        assertTrue(rules.getStringExtra("url").endsWith("biz/reward/rules/new-star.html"));
    }

    @Test
    public void pickingTheFirstQuarterShowsThatQuartersRewards() throws Exception {
        click(row(list, 1).findViewById(R.id.tv_quart_month));
        // Option 0 selects the first quarter, which holds a single reward whose status is not yet
        // reached.
        EtupPath.pickOption(0);
        await(() -> items(list) == 1);
        assertEquals("新星奖", rowText(list, 0, R.id.tv_reward_name));
        assertEquals("未达标", rowText(list, 0, R.id.tv_reward_status));
    }
}
