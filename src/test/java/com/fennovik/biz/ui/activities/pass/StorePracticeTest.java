/*
 * Covers the in-store internship quiz through two accounts. 31003, with five of seven daily
 * questions done, answers the next one and submits; 31004, whose quiz was rejected, resubmits it
 * whole. A wrong option shows an error mark, is refused with a toast and leaves the question
 * pending on the server. Each question block holds the same layout, so options, tip and error
 * views are found inside the block's id. open() waits for either the result or the progress layout
 * before anything is read.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.StandIn;
import server.StandInServer;

/** PASS-4: mission 3 in-store internship quiz: one answer a day, wrong answers stopped, resubmitted after a rejection. */
@RunWith(RobolectricTestRunner.class)
public class StorePracticeTest {

    private StandInServer server;

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    /** Opened as the hub opens item 2; waits for the quiz's state to show. */
    private static StorePracticeActivity open() throws InterruptedException {
        StorePracticeActivity screen = Robolectric.buildActivity(StorePracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StorePracticeActivity.class)).setup().get();
        await(() -> screen.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.progressLayout).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * The tip shows a question's state: 已完成 once stored, 请提交 when chosen but not sent, 待完成 when
     * still open.
     */
    private static String tip(Activity screen, int question) {
        return ((TextView) screen.findViewById(question).findViewById(R.id.tip)).getText().toString();
    }

    @Test
    public void theDaysAnswerIsSentAndCountedAsDone() throws Exception {
        server = PassPath.startAndLogIn("31003", "222222");
        StorePracticeActivity screen = open();
        assertEquals("已完成5题/共计7题", ((TextView) screen.findViewById(R.id.doneTv)).getText().toString());
        assertEquals("已完成", tip(screen, R.id.question1b));
        // The stored answer is restored as the selected option of its question.
        assertTrue(screen.findViewById(R.id.question1b).findViewById(R.id.option1).isSelected());

        // For this account option3 of question1e is right, as the accepted submit shows; the tip
        // changes to 请提交 before anything is sent.
        PassPath.click(screen.findViewById(R.id.question1e).findViewById(R.id.option3));
        assertEquals("请提交", tip(screen, R.id.question1e));
        PassPath.click(screen.findViewById(R.id.mSubmit));
        await(() -> StandIn.anyDialogShows("提交成功，今日通关答题已完成，\n明天继续加油"));

        StorePracticeActivity again = open();
        // After reopening, the count is one higher, 6 of 7, and the following question,
        // question1f, is now the one waiting.
        assertEquals("已完成6题/共计7题", ((TextView) again.findViewById(R.id.doneTv)).getText().toString());
        assertEquals("已完成", tip(again, R.id.question1e));
        assertEquals("待完成", tip(again, R.id.question1f));
    }

    @Test
    public void aWrongAnswerIsMarkedAndNotSent() throws Exception {
        server = PassPath.startAndLogIn("31003", "222222");
        StorePracticeActivity screen = open();
        PassPath.click(screen.findViewById(R.id.question1e).findViewById(R.id.option1));
        // The error view appears as soon as the wrong option is chosen, before any submit.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question1e).findViewById(R.id.error).getVisibility());

        PassPath.click(screen.findViewById(R.id.mSubmit));

        assertEquals("答案错误，请思考后选择正确答案提交", ShadowToast.getTextOfLatestToast());
        // Reopening still shows 待完成, so the wrong answer never reached the server.
        assertEquals("待完成", tip(open(), R.id.question1e));
    }

    @Test
    public void aRejectedQuizIsSentAgainWhole() throws Exception {
        server = PassPath.startAndLogIn("31004", "333333");
        StorePracticeActivity screen = open();
        assertEquals("「驻店实习」提交内容已被驳回，请修改后重新提交", ((TextView) screen.findViewById(R.id.resultText)).getText().toString());
        assertEquals("实习开始时间有误，请重新选择", ((TextView) screen.findViewById(R.id.rejectTv)).getText().toString());
        // After a rejection the earlier answers are shown as not yet sent, with their options
        // enabled again.
        assertEquals("请提交", tip(screen, R.id.question1));
        assertTrue(screen.findViewById(R.id.question1).findViewById(R.id.option2).isEnabled());

        // Submitting without changes sends the quiz again; the resubmission dialog appears instead
        // of the daily one.
        PassPath.click(screen.findViewById(R.id.mSubmit));
        await(() -> StandIn.anyDialogShows("修改内容已成功提交，\n请等待再次审核"));

        StorePracticeActivity again = open();
        assertEquals("「驻店实习」已提交，正在审核中", ((TextView) again.findViewById(R.id.resultText)).getText().toString());
        assertEquals("已完成", tip(again, R.id.question1));
    }
}
