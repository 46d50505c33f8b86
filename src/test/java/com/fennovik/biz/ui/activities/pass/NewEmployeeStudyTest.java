/*
 * Drives the new-staff training screen for store keeper 31004, whose reply has two of three
 * questions already answered. The first test fills the date, participants and last answer,
 * submits, then reopens and finds the entry stored and locked for review. The second test shows
 * that an added but empty participant block stops submission until it is removed. open() builds
 * the activity and waits until either the result or the progress layout shows, the two states the
 * screen settles into after the reply.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.StandIn;
import server.StandInServer;

/** PASS-6: mission 5 new-staff training: date, participants with roles, the last question, submitted. */
@RunWith(RobolectricTestRunner.class)
public class NewEmployeeStudyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PassPath.startAndLogIn("31004", "333333");
    }

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    /** Opened as the hub opens item 4; waits for the mission's state to show. */
    private static NewEmployeeStudyActivity open() throws InterruptedException {
        NewEmployeeStudyActivity screen = Robolectric.buildActivity(NewEmployeeStudyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEmployeeStudyActivity.class)).setup().get();
        // Either layout becoming visible means the server's reply has been applied; without this
        // wait the assertions would race the network reply.
        await(() -> screen.findViewById(R.id.rl_result).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.rl_progress).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static TextView field(Activity screen, int participant, int row) {
        // Each participant block holds the same row layouts, so a field is found by narrowing from
        // participant to row to its tv_content.
        return screen.findViewById(participant).findViewById(row).findViewById(R.id.tv_content);
    }

    private static TextView date(Activity screen) {
        return screen.findViewById(R.id.llDate).findViewById(R.id.tv_content);
    }

    @Test
    public void participantsAndTheLastAnswerAreSubmitted() throws Exception {
        NewEmployeeStudyActivity screen = open();
        assertEquals("已完成2题/共计3题", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());

        // The date comes from a picker confirmed with its starting choice; the resulting text is
        // kept in picked rather than predicted, and compared after reopening.
        PassPath.click(date(screen));
        PassPath.tapInDialog("确定");
        String picked = date(screen).getText().toString();
        field(screen, R.id.llParticipant1, R.id.llRealName).setText("王芳");
        // The position comes from a chooser dialog; confirming without moving it takes its initial
        // entry, which the next assertion expects to be 店长.
        PassPath.click(field(screen, R.id.llParticipant1, R.id.llPosition));
        PassPath.tapInDialog("确定");
        assertEquals("店长", field(screen, R.id.llParticipant1, R.id.llPosition).getText().toString());
        // btn_add reveals participant block 2 only; block 3 stays hidden, as the check after
        // reopening confirms.
        PassPath.click(screen.findViewById(R.id.btn_add));
        field(screen, R.id.llParticipant2, R.id.llRealName).setText("李明");
        field(screen, R.id.llParticipant2, R.id.llPosition).setText("理家顾问");
        PassPath.click(screen.findViewById(R.id.question3).findViewById(R.id.tv_answer_1));
        PassPath.click(screen.findViewById(R.id.btn_summit));
        await(() -> StandIn.anyDialogShows("「新人必修」已全部完成提交，\n下一步骤继续加油"));

        // A new activity reloads from the server, so the following assertions prove the submission
        // was stored and not just shown.
        NewEmployeeStudyActivity again = open();
        assertEquals("「新人必修」已提交，正在审核中", ((TextView) again.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(picked, date(again).getText().toString());
        assertEquals("李明", field(again, R.id.llParticipant2, R.id.llRealName).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.llParticipant3).getVisibility());
        // A disabled date field shows that the submitted entry is read-only while in review.
        assertFalse(date(again).isEnabled());
    }

    @Test
    public void anAddedParticipantMustBeFilledOrRemoved() throws Exception {
        NewEmployeeStudyActivity screen = open();
        field(screen, R.id.llParticipant1, R.id.llRealName).setText("王芳");
        field(screen, R.id.llParticipant1, R.id.llPosition).setText("店长");
        PassPath.click(screen.findViewById(R.id.btn_add));
        PassPath.click(screen.findViewById(R.id.question3).findViewById(R.id.tv_answer_1));
        PassPath.click(screen.findViewById(R.id.btn_summit));
        // Validation runs before any request: the empty second participant is named by its number
        // in the toast.
        assertEquals("请填写参与人2姓名及岗位", ShadowToast.getTextOfLatestToast());

        // Removing the empty block hides it and takes it out of validation, so the same submit
        // then succeeds.
        PassPath.click(screen.findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove));
        assertEquals(View.GONE, screen.findViewById(R.id.llParticipant2).getVisibility());
        PassPath.click(screen.findViewById(R.id.btn_summit));
        await(() -> StandIn.anyDialogShows("「新人必修」已全部完成提交，\n下一步骤继续加油"));
    }
}
