/*
 * Covers the reward plan screen, its rules browser and the suit purchase and sale quota screen,
 * with a new MemberStandIn for each test. openPlan waits for exactly one card. Tests follow the
 * card's buttons by reading the intents the plan started, and build the next screen from that
 * intent where its contents matter. The quarter extra links the plan to the quota screen. A
 * quarterly card passes its quarter number and the yearly suit card passes 0. Opened with 0, the
 * quota screen shows the yearly total with a single quarter entry. One test swaps the adapter's
 * data directly to check a growth card's progress.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.home.RewardPlan2020Response;

import java.util.Collections;

import app.adapter.RewardPlanBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CPN-8 reward plan 2020, CPN-9 its rules page, SALE-5 suit purchase / sale quotas. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** As the home tab's 奖励方案 opens it: the first reward type's card of the latest quarter. */
    private static RewardPlan2020Activity openPlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardPlan2020Activity.class);
        RewardPlan2020Activity plan = Robolectric.buildActivity(RewardPlan2020Activity.class, intent).setup().get();
        RecyclerView cards = plan.findViewById(R.id.recyclerview);
        // One card is the expected state after loading.
        await(() -> AreaSession.items(cards) == 1);
        return plan;
    }

    @Test
    public void theRewardPlanShowsTheTypesAndTheCardAndOpensTheRulesAndTheQuotas() throws Exception {
        RewardPlan2020Activity plan = openPlan();
        RecyclerView types = plan.findViewById(R.id.goods_recyclerview);
        // The top list shows two reward types, and the card is labelled as the fourth quarter.
        assertEquals(2, AreaSession.items(types));
        RecyclerView cards = plan.findViewById(R.id.recyclerview);
        assertEquals("2020年第四季度", AreaSession.rowText(cards, 0, R.id.rewardProjectName));

        tap(AreaSession.row(cards, 0).findViewById(R.id.startButton));
        Intent rules = AreaSession.awaitStarted(plan);
        assertEquals(RewardBrowserActivity.class.getName(), rules.getComponent().getClassName());
        // The rules intent is built into a real browser activity to check its title and the page
        // it loads under the server's base address.
        RewardBrowserActivity page = Robolectric.buildActivity(RewardBrowserActivity.class, rules).setup().get();
        assertEquals("奖励说明", text(page, R.id.tool_title));
        assertEquals(standIn.server.baseUrl() + "standin/rules/reward13.html",
                ((com.fennovik.biz.widget.web.XWebView) page.findViewById(R.id.tool_webView)).getUrl());

        tap(AreaSession.row(cards, 0).findViewById(R.id.defaultButton));
        Intent quotas = shadowOf(plan).getNextStartedActivity();
        assertEquals(BuySalePackageActivity.class.getName(), quotas.getComponent().getClassName());
        // The fourth-quarter card passes 4 as the quarter extra; the -1 default would show if the
        // extra were absent.
        assertEquals(4, quotas.getIntExtra("quarter", -1));
    }

    /** A new store's growth card (kind 11) shown where the star card was, then with no game round yet: none done. */
    @Test
    public void aGrowthCardWithoutGameRoundsShowsNoneDone() throws Exception {
        RewardPlan2020Activity plan = openPlan();
        RecyclerView cards = plan.findViewById(R.id.recyclerview);
        RewardPlanBinder binder = (RewardPlanBinder) cards.getAdapter();
        // setNewData replaces the card without going to the server, so the progress depends only
        // on the card's fields.
        binder.setNewData(Collections.singletonList(growthCard("3")));
        // A game round of "3" gives a progress of 50; a null round gives 0 rather than an error.
        assertEquals(50, ((ProgressBar) AreaSession.row(cards, 0).findViewById(R.id.fourProgress)).getProgress());
        binder.setNewData(Collections.singletonList(growthCard(null)));
        assertEquals(0, ((ProgressBar) AreaSession.row(cards, 0).findViewById(R.id.fourProgress)).getProgress());
    }

    private static RewardPlan2020Response.ModelsBean growthCard(String gameRound) {
        RewardPlan2020Response.ModelsBean card = new RewardPlan2020Response.ModelsBean();
        // kpiName is the field that picks the card kind here, and achieve marks the card as in
        // progress.
        card.kpiName = "11";
        card.achieve = "进行中";
        card.gameRound = gameRound;
        return card;
    }

    @Test
    public void anotherRewardTypeShowsItsOwnCard() throws Exception {
        RewardPlan2020Activity plan = openPlan();
        RecyclerView types = plan.findViewById(R.id.goods_recyclerview);
        RecyclerView cards = plan.findViewById(R.id.recyclerview);
        // Tapping the second type loads its card; the wait is on the card's label text.
        tap(AreaSession.row(types, 1));
        await(() -> AreaSession.rowText(cards, 0, R.id.multiAvg).equals("年度订销套装订购进度"));
        tap(AreaSession.row(cards, 0).findViewById(R.id.defaultButton));
        // the yearly suit reward opens the quotas of the whole year
        assertEquals(0, shadowOf(plan).getNextStartedActivity().getIntExtra("quarter", -1));
    }

    @Test
    public void theQuotasListTheLatestQuarterAndAnotherQuarterOnATap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySalePackageActivity.class);
        BuySalePackageActivity quotas = Robolectric.buildActivity(BuySalePackageActivity.class, intent).setup().get();
        RecyclerView suits = quotas.findViewById(R.id.recyclerview);
        RecyclerView quarters = quotas.findViewById(R.id.goods_recyclerview);
        // With no quarter extra the screen lists two suits and four quarters; tapping the third
        // quarter leaves one suit.
        await(() -> AreaSession.items(suits) == 2 && AreaSession.items(quarters) == 4);
        tap(AreaSession.row(quarters, 2));
        await(() -> AreaSession.items(suits) == 1);
    }

    @Test
    public void theYearsQuotasSumTheQuarters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySalePackageActivity.class);
        // Quarter 0 gives the yearly view: the time label reads as the yearly total and only one
        // quarter entry is listed.
        intent.putExtra("quarter", 0);
        BuySalePackageActivity quotas = Robolectric.buildActivity(BuySalePackageActivity.class, intent).setup().get();
        assertEquals("年累计", text(quotas, R.id.time_select));
        RecyclerView suits = quotas.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(suits) == 2);
        RecyclerView quarters = quotas.findViewById(R.id.goods_recyclerview);
        assertEquals(1, AreaSession.items(quarters));
    }
}
