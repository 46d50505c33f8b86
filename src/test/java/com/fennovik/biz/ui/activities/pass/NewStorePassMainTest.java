/*
 * Checks the mission hub against the default store keeper's status: row 0 passed, row 1 in
 * progress, row 2 waiting. Tapping a locked row only shows a toast naming the mission to finish
 * first, while an unlocked row starts its screen for a result. When a mission screen returns
 * RESULT_OK the hub fetches again, which the last test proves by saving the meeting straight
 * through StartOverModel and seeing row 1 change to review.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.storepass.StartOverResponse;
import com.fennovik.biz.model.storepass.StartOverModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** PASS-1: the hub lists the six missions with their status, opens the unlocked ones and refetches on return. */
@RunWith(RobolectricTestRunner.class)
public class NewStorePassMainTest {

    private StandInServer server;
    /**
     * Kept so tearDown can destroy the activity before the server is stopped.
     */
    private ActivityController<NewStorePassMainActivity> controller;
    private NewStorePassMainActivity hub;

    @Before
    public void setUp() throws Exception {
        server = PassPath.startAndLogIn();
        controller = Robolectric.buildActivity(NewStorePassMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewStorePassMainActivity.class)).setup();
        hub = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        PassPath.stop(server);
    }

    private View row(int position) {
        RecyclerView list = hub.findViewById(R.id.recyclerview);
        // Measuring and laying out the list at a fixed 1080 by 4000 size makes it bind view
        // holders for the rows that fit; a position that is not bound gives null and the itemView
        // access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String status(int position) {
        return ((TextView) row(position).findViewById(R.id.btn_status)).getText().toString();
    }

    @Test
    public void showsEachMissionsStatusFromTheServer() throws Exception {
        await(() -> "进行中".equals(status(1)));
        assertEquals("已通关", status(0));
        assertEquals("待通关", status(2));
        assertEquals("启动会", ((TextView) row(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anUnlockedMissionOpensItsScreenAndALockedOneSaysWhy() throws Exception {
        await(() -> "进行中".equals(status(1)));
        PassPath.click(row(2));
        assertEquals("暂不符合解锁本关的条件，请先完成打卡上一关【启动会】", ShadowToast.getTextOfLatestToast());

        PassPath.click(row(0));
        // The tap is checked by the launch Robolectric recorded; it must be one started for a
        // result, because that is what receiveResult answers in the last test.
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(FirstOrderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void returningFromAMissionShowsWhatItSubmitted() throws Exception {
        await(() -> "进行中".equals(status(1)));
        PassPath.click(row(1));
        Intent mission = shadowOf(hub).getNextStartedActivityForResult().intent;
        boolean[] saved = new boolean[1];
        // The meeting is saved directly through StartOverModel with isCommit 1 rather than through
        // its screen, so only the hub's refetch is tested; the one-element array lets the callback
        // set a flag the lambda can capture.
        StartOverResponse.ModelBean meeting = new StartOverResponse.ModelBean();
        meeting.isCommit = 1;
        StartOverModel.doPostStartOverData((bean, msg) -> saved[0] = bean != null && bean.success, meeting);
        await(() -> saved[0]);

        // Handing back RESULT_OK for the same intent makes the hub fetch again, and row 1 then
        // reads 审核中 from the new reply.
        shadowOf(hub).receiveResult(mission, Activity.RESULT_OK, null);

        await(() -> "审核中".equals(status(1)));
    }
}
