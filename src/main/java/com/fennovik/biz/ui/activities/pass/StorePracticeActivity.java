/*
 * Runs a seven-question store internship quiz with a start-date picker, loading saved progress
 * from StoreInternshipModel and submitting one answer at a time. requestData asks the model for
 * the record, onDataResult moves to the UI thread, and onLoadResult stores it in internshipData
 * before renderState paints progress, each question row and the status banner. Option taps go
 * through selectOption, which keeps a single picked question in selectedQuestionView and
 * selectedAnswer and shows a question's error view for a wrong option. Submit runs submitAnswers,
 * which builds an InternshipRequest from the loaded record plus that pick, and the commit result
 * shows a dialog that closes the screen.
 */
package com.fennovik.biz.ui.activities.pass;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.storepass.InternshipRequest;
import com.fennovik.biz.entity.storepass.InternshipResponse;
import com.fennovik.biz.model.storepass.StoreInternshipModel;

import app.dialog.ExtendedDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import utils.KeyboardUtils;

import app.util.DateUtil;
import app.util.ToastUtils;

/**
 * Acts as both the load and the commit listener for StoreInternshipModel, and both callbacks are
 * moved to the main thread before any view is touched. A passStatus of "2" shows the rejection
 * text in renderState and switches several methods into a resubmission mode tracked by isRejected.
 */
public class StorePracticeActivity extends BaseActivity implements StoreInternshipModel.StoreInternshipListener, StoreInternshipModel.CommitInternshipListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.next)
    LinearLayout next;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;
    @BindView(R.id.resultLayout)
    RelativeLayout resultLayout;
    @BindView(R.id.rejectTv)
    TextView rejectTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.countdownTime)
    TextView countdownTime;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.resultText)
    TextView resultText;

    /**
     * Last record from the server. It is null until the first successful load, and the explanation
     * toggles and submitAnswers treat null as no saved progress.
     */
    InternshipResponse.ModelBean internshipData;

    /**
     * Formats dates as yyyy-MM-dd for the start-time field, both for a picked Date and for the
     * server's millisecond value.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start date picked in this session. Null means none was picked, and submitAnswers then
     * proceeds only if the server record already has an internshipTime.
     */
    Date selectedDate = null;

    /**
     * View id of the question whose option is currently picked, or -1 when none. Outside the
     * rejected state only one question holds a pick at a time.
     */
    private int selectedQuestionView = -1;
    /**
     * Holds the question number (1 to 7) of the current pick, not the option index. A value of -1
     * means there is nothing to submit.
     */
    private int selectedAnswer = -1;
    /**
     * Set to true once a load returns passStatus "2". Nothing in this class sets it back to false,
     * so it stays true for the life of the activity.
     */
    private boolean isRejected = false;

    /**
     * Runs three checks, each ending in a toast on failure, before it builds and posts the
     * request. No question may show its error view, there must be something to submit (a pick or
     * the rejected state), and a start date must come from either the server or the picker.
     */
    private void submitAnswers() {
        boolean isOptionsError = false;

        // A visible error view means a wrong option is still selected in that question.
        // selectOption sets these views, so one wrong pick anywhere blocks the whole submission.
        if (findViewById(R.id.question1).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1a).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1b).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1c).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1d).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1e).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                || findViewById(R.id.question1f).findViewById(R.id.error).getVisibility() ==View.VISIBLE
                ) {
            isOptionsError = true;
        }

        if(isOptionsError){
            ToastUtils.showShortToast("答案错误，请思考后选择正确答案提交");
        }else {
            // In the rejected state an empty pick is allowed, because that branch resubmits every
            // question whatever is selected.
            if (selectedAnswer == -1 && !isRejected) {
                ToastUtils.showShortToast("没有可提交的答案");
            } else {

                // A start date is required only when the server has none. Once the server holds
                // one, the picker's value is optional and is sent only if it was set.
                if ((internshipData == null || TextUtils.isEmpty(internshipData.internshipTime)) && selectedDate == null) {
                    ToastUtils.showShortToast("请选择驻店实习开始时间");
                } else {
                    InternshipRequest request = new InternshipRequest();
                    // Copies the saved per-question flags first, so earlier answers are carried
                    // along and the branch below only adds to them.
                    if (internshipData != null) {
                        request.setQuestion1(internshipData.question1);
                        request.setQuestion2(internshipData.question2);
                        request.setQuestion3(internshipData.question3);
                        request.setQuestion4(internshipData.question4);
                        request.setQuestion5(internshipData.question5);
                        request.setQuestion6(internshipData.question6);
                        request.setQuestion7(internshipData.question7);
                    }
                    if (selectedDate != null) {
                        // Sends the date as a decimal string of epoch milliseconds, the same form
                        // renderState parses with Long.valueOf on reload.
                        request.setInternshipTime(selectedDate.getTime() + "");
                    }
                    //驳回后重新答题
                    if(internshipData!=null&&"2".equals(internshipData.passStatus)){
                        // For a rejected record every question flag is forced to 1 and the commit
                        // comment is 0, so the whole set is resubmitted rather than a single
                        // answer.
                        request.setRecentCommitComment(0);
                        request.setQuestion1(1);
                        request.setQuestion2(1);
                        request.setQuestion3(1);
                        request.setQuestion4(1);
                        request.setQuestion5(1);
                        request.setQuestion6(1);
                        request.setQuestion7(1);
                    }else{
                        // Otherwise the picked question number becomes the commit comment and that
                        // question's flag is set to 1. For example, a pick in question 4 gives
                        // recentCommitComment 4 and question4 1, and the copied flags stay as they
                        // are for the rest.
                        request.setRecentCommitComment(selectedAnswer);
                        if (selectedAnswer == 1) {
                            request.setQuestion1(1);
                        } else if (selectedAnswer == 2) {
                            request.setQuestion2(1);
                        } else if (selectedAnswer == 3) {
                            request.setQuestion3(1);
                        } else if (selectedAnswer == 4) {
                            request.setQuestion4(1);
                        } else if (selectedAnswer == 5) {
                            request.setQuestion5(1);

                        } else if (selectedAnswer == 6) {
                            request.setQuestion6(1);

                        } else if (selectedAnswer == 7) {
                            request.setQuestion7(1);

                        }
                    }

                    // With six questions already complete this pick is the seventh of seven, so
                    // the request is flagged as a full commit. A rejected resubmission gets the
                    // same flag just below.
                    if (internshipData != null && internshipData.questionComplete == 6) {
                        request.setIsCommit(1);
                    }
                    if(internshipData!=null&&"2".equals(internshipData.passStatus)){
                        request.setIsCommit(1);
                    }
                    // onCommitResult hides this progress dialog once the model reports back.
                    showDialog();
                    StoreInternshipModel.doPostInternshipData(this, request);
                }
            }
        }
    }

    /**
     * Fills the screen from one server record: start date, progress count, each question's row,
     * and the status banner with either a countdown or a result.
     */
    private void renderState(InternshipResponse.ModelBean modelBean) {
        if (modelBean == null) {
            return;
        }
        // internshipTime must be a decimal millisecond string. Once the server holds a date, the
        // picker field is disabled so the date cannot be changed.
        if (!TextUtils.isEmpty(modelBean.internshipTime)) {
            findViewById(R.id.startTime).findViewById(R.id.chooseDate).setEnabled(false);
            ((TextView) findViewById(R.id.startTime).findViewById(R.id.chooseDate)).setText(dateFormat.format(Long.valueOf(modelBean.internshipTime)));
        }
        // Statuses "3", "4" and "5" lock the date field, while "2" unlocks it even when a date is
        // stored, so a rejected submission can change it. Status "1" keeps whatever the block
        // above set.
        if("3".equals(internshipData.passStatus)||"4".equals(internshipData.passStatus)
                ||"5".equals(internshipData.passStatus)){
            findViewById(R.id.startTime).findViewById(R.id.chooseDate).setEnabled(false);
        }else if("2".equals(internshipData.passStatus)){
            findViewById(R.id.startTime).findViewById(R.id.chooseDate).setEnabled(true);
        }
        ((TextView) findViewById(R.id.doneTv)).setText("已完成" + modelBean.questionComplete + "题/共计7题");
        // Progress is shown out of a fixed seven, and questionComplete is used unchanged, so the
        // bar and the done-count text agree.
        progressBar.setMax(7);
        progressBar.setProgress(modelBean.questionComplete);

        // The second argument is the option shown as chosen for a completed question. It matches
        // the option selectOption accepts as correct; for example, question 1 takes option 2 and
        // question 5 takes option 4.
        renderQuestion(R.id.question1, 2, modelBean.question1);
        renderQuestion(R.id.question1a, 3, modelBean.question2);
        renderQuestion(R.id.question1b, 1, modelBean.question3);
        renderQuestion(R.id.question1c, 1, modelBean.question4);
        renderQuestion(R.id.question1d, 4, modelBean.question5);
        renderQuestion(R.id.question1e, 3, modelBean.question6);
        renderQuestion(R.id.question1f, 3, modelBean.question7);
        // Status "1" shows the in-progress panel with a countdown and the bottom bar. Every other
        // status shows the result panel instead.
        if ("1".equals(modelBean.passStatus)) {
            progressLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            // Remaining time is expiredtime minus the current epoch milliseconds. For example, an
            // expiry 90,000 ms ahead gives 90000, which DateUtil.formatDuration turns into display
            // text.
            long remainingTime = modelBean.expiredtime - new Date().getTime();
            countdownTime.setText(DateUtil.formatDuration(remainingTime));
            findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Only the rejected state shows the reviewer comment and makes the bottom bar visible,
            // so the user can change answers and submit again.
            if ("2".equals(modelBean.passStatus)) {
                img.setImageResource(R.drawable.ic_fail);
                resultText.setText("「驻店实习」提交内容已被驳回，请修改后重新提交");
                rejectTv.setText(modelBean.comment);
                rejectTv.setVisibility(View.VISIBLE);

            } else if ("3".equals(modelBean.passStatus)) {
                img.setImageResource(R.drawable.ic_ing);
                resultText.setText("「驻店实习」已提交，正在审核中");
            } else if ("4".equals(modelBean.passStatus)) {
                img.setImageResource(R.drawable.ic_ing);
                resultText.setText("「驻店实习」通关失败");
            } else if ("5".equals(modelBean.passStatus)) {
                img.setImageResource(R.drawable.ic_over);
                resultText.setText("「驻店实习」已通关打卡完成");
            }
            // For statuses other than "2", this method does not make the bottom bar visible and
            // clears the scroll view's padding.
            if (!"2".equals(modelBean.passStatus)) {
                scrollView.setPadding(0, 0, 0, 0);
            } else {
                findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets one question row from its saved flag: status 1 shows the question as done with the
     * given option preselected, and any other value shows it as pending. isRejected and
     * internshipData must be set first, as onLoadResult does before calling renderState.
     */
    private void renderQuestion(int questionView, int errorIndex, int status) {
        if (status == 1) {
            // In the rejected state a done question stays editable and reads "请提交", and its
            // options are not disabled, so it can be resubmitted.
            if (isRejected) {
                ((TextView) findViewById(questionView).findViewById(R.id.tip)).setText("请提交");
                ((TextView) findViewById(questionView).findViewById(R.id.tip)).setTextColor(getResources().getColor(R.color.color_FF623F));
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_up);
            } else {
                // disable options
                findViewById(questionView).findViewById(R.id.option1).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option2).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option3).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option4).setEnabled(false);

                ((TextView) findViewById(questionView).findViewById(R.id.tip)).setText("已完成");
                ((TextView) findViewById(questionView).findViewById(R.id.tip)).setTextColor(getResources().getColor(R.color.colorPrimary));
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_close);
            }
            // Preselects the option numbered errorIndex, from 1 to 4. Values outside that range
            // select nothing.
            if (errorIndex == 1) {
                findViewById(questionView).findViewById(R.id.option1).setSelected(true);
            } else if (errorIndex == 2) {
                findViewById(questionView).findViewById(R.id.option2).setSelected(true);
            } else if (errorIndex == 3) {
                findViewById(questionView).findViewById(R.id.option3).setSelected(true);
            } else if (errorIndex == 4) {
                findViewById(questionView).findViewById(R.id.option4).setSelected(true);
            }
        } else {
            // Pending questions are still locked when the status is "3", "4" or "5", so no new
            // answer can be picked in those states.
            if("3".equals(internshipData.passStatus)
                    ||"4".equals(internshipData.passStatus)
                    ||"5".equals(internshipData.passStatus)){
                // disable options
                findViewById(questionView).findViewById(R.id.option1).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option2).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option3).setEnabled(false);
                findViewById(questionView).findViewById(R.id.option4).setEnabled(false);
            }

            ((TextView) findViewById(questionView).findViewById(R.id.tip)).setText("待完成");
            ((TextView) findViewById(questionView).findViewById(R.id.tip)).setTextColor(getResources().getColor(R.color.color_FF623F));
            ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_up);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_practice;
    }

    /**
     * Sets the fixed text for the start-date field and all seven questions and binds their click
     * handlers. It only wires views; the saved state arrives later through onLoadResult.
     */
    @Override
    protected void initLayout() {
        setupTitle();
        ((TextView) findViewById(R.id.startTime).findViewById(R.id.title)).setText("驻店实习时间开始时间");
        findViewById(R.id.startTime).findViewById(R.id.require).setVisibility(View.INVISIBLE);
        // The date picker opens on each tap until renderState disables the field for a stored date
        // or a locked status.
        findViewById(R.id.startTime).findViewById(R.id.chooseDate).setOnClickListener(v -> showDatePicker(v));


        ((TextView) findViewById(R.id.question1).findViewById(R.id.title)).setText("1、以下哪1项不属于线下圈粉的内容？");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.answerA)).setText("A、异业联合");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.answerB)).setText("B、推荐加好友扫码得礼品");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.answerC)).setText("C、商圈派发单张");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.answerD)).setText("D、学校门口路展");
        // Each row's moreLayout toggles its answer explanation. The toggles have no effect until a
        // record has loaded.
        findViewById(R.id.question1).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion1Explanation(v));


        ((TextView) findViewById(R.id.question1a).findViewById(R.id.title)).setText("2、500ml大保温杯，装入开水放置24小时后，水温能保持多少度？");
        ((TextView) findViewById(R.id.question1a).findViewById(R.id.answerA)).setText("A、40度");
        ((TextView) findViewById(R.id.question1a).findViewById(R.id.answerB)).setText("B、38度");
        ((TextView) findViewById(R.id.question1a).findViewById(R.id.answerC)).setText("C、47度");
        ((TextView) findViewById(R.id.question1a).findViewById(R.id.answerD)).setText("D、60度");
        findViewById(R.id.question1a).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion2Explanation(v));

        ((TextView) findViewById(R.id.question1b).findViewById(R.id.title)).setText("3、以下哪个是纤巧壶卖点？");
        ((TextView) findViewById(R.id.question1b).findViewById(R.id.answerA)).setText("A、2升大容量");
        ((TextView) findViewById(R.id.question1b).findViewById(R.id.answerB)).setText("B、二级密封子母盖设计");
        ((TextView) findViewById(R.id.question1b).findViewById(R.id.answerC)).setText("C、可用于自制泡菜");
        // Questions 3 and 7 offer three options and question 4 only two, so their unused answer
        // rows are hidden.
        findViewById(R.id.question1b).findViewById(R.id.answerDLayout).setVisibility(View.GONE);
        findViewById(R.id.question1b).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion3Explanation(v));

        ((TextView) findViewById(R.id.question1c).findViewById(R.id.title)).setText("4、冷冻系列产品一句话卖点？");
        ((TextView) findViewById(R.id.question1c).findViewById(R.id.answerA)).setText("A、冻肉吃出鲜味来");
        ((TextView) findViewById(R.id.question1c).findViewById(R.id.answerB)).setText("B、储藏密封、防潮防虫");
        findViewById(R.id.question1c).findViewById(R.id.answerCLayout).setVisibility(View.GONE);
        findViewById(R.id.question1c).findViewById(R.id.answerDLayout).setVisibility(View.GONE);
        findViewById(R.id.question1c).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion4Explanation(v));

        ((TextView) findViewById(R.id.question1d).findViewById(R.id.title)).setText("5、以下哪1项不是套锅的功能？");
        ((TextView) findViewById(R.id.question1d).findViewById(R.id.answerA)).setText("A、穹顶设计");
        ((TextView) findViewById(R.id.question1d).findViewById(R.id.answerB)).setText("B、密封性好");
        ((TextView) findViewById(R.id.question1d).findViewById(R.id.answerC)).setText("C、304优质不锈钢");
        ((TextView) findViewById(R.id.question1d).findViewById(R.id.answerD)).setText("D、涂层不粘锅底");
        findViewById(R.id.question1d).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion5Explanation(v));

        ((TextView) findViewById(R.id.question1e).findViewById(R.id.title)).setText("6、NSF的全称叫什么？");
        ((TextView) findViewById(R.id.question1e).findViewById(R.id.answerA)).setText("A、国际卫生基金会 ");
        ((TextView) findViewById(R.id.question1e).findViewById(R.id.answerB)).setText("B、美国水质协会");
        ((TextView) findViewById(R.id.question1e).findViewById(R.id.answerC)).setText("C、美国国家卫生基金会");
        ((TextView) findViewById(R.id.question1e).findViewById(R.id.answerD)).setText("D、国际水质协会");

        findViewById(R.id.question1e).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion6Explanation(v));

        ((TextView) findViewById(R.id.question1f).findViewById(R.id.title)).setText("7、顾客进店接待流程的前三个步骤正确顺序为？");
        ((TextView) findViewById(R.id.question1f).findViewById(R.id.answerA)).setText("A、欢迎语-试吃试喝-水杯 ");
        ((TextView) findViewById(R.id.question1f).findViewById(R.id.answerB)).setText("B、试吃试喝-欢迎语-会套推荐");
        ((TextView) findViewById(R.id.question1f).findViewById(R.id.answerC)).setText("C、欢迎语-试吃试喝-会套推荐");
        findViewById(R.id.question1f).findViewById(R.id.answerDLayout).setVisibility(View.GONE);
        findViewById(R.id.question1f).findViewById(R.id.moreLayout).setOnClickListener(v -> toggleQuestion7Explanation(v));
        findViewById(R.id.question1f).findViewById(R.id.require).setVisibility(View.INVISIBLE);


        // The second argument is the question number. selectOption stores it in selectedAnswer and
        // uses it to choose the correct option.
        bindOptionClicks(R.id.question1, 1);
        bindOptionClicks(R.id.question1a, 2);
        bindOptionClicks(R.id.question1b, 3);
        bindOptionClicks(R.id.question1c, 4);
        bindOptionClicks(R.id.question1d, 5);
        bindOptionClicks(R.id.question1e, 6);
        bindOptionClicks(R.id.question1f, 7);
    }

    private void setupTitle() {
        mTitle.setText("驻店实习");
        next.setVisibility(View.GONE);
    }

    /**
     * Keeps the picked date for submitAnswers and shows it in the field right away. It is sent
     * only when the user submits.
     */
    private void onDateSelected(Date date, View v) {
        selectedDate = date;
        ((TextView) findViewById(R.id.startTime).findViewById(R.id.chooseDate)).setText(dateFormat.format(date));
    }

    private void showDatePicker(View v) {
        KeyboardUtils.hideSoftInput(mActivity);
        // The boolean array limits the picker to year, month and day, and the submit and cancel
        // buttons share one color.
        new TimePickerBuilder(mActivity, (date, v1) -> {//选中事件回调
            onDateSelected(date, v1);
        }).setSubmitColor(0xff343434)
                .setCancelColor(0xff343434)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build()
                .show();
    }

    /**
     * These seven toggles ignore taps until a record is loaded, because toggleExplanation needs
     * the saved flag to choose the arrow icon.
     */
    private void toggleQuestion1Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1, internshipData.question1);
        }

    }

    private void toggleQuestion2Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1a, internshipData.question2);
        }
    }

    private void toggleQuestion3Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1b, internshipData.question3);
        }

    }

    private void toggleQuestion4Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1c, internshipData.question4);

        }
    }

    private void toggleQuestion5Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1d, internshipData.question5);

        }

    }

    private void toggleQuestion6Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1e, internshipData.question6);

        }

    }

    private void toggleQuestion7Explanation(View v) {
        if (internshipData != null) {
            toggleExplanation(R.id.question1f, internshipData.question7);

        }

    }

    /**
     * Reports RESULT_OK to the caller before closing, the same result the back control in onClick
     * sets.
     */
    private void finishWithResult(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Runs on the main thread through onDataCommitResult. If the activity is already finishing it
     * returns at once, so no dialog or toast is shown for a closing screen.
     */
    private void onCommitResult(BaseResponse response, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        hideDialog();
        // A null or unsuccessful response only shows the model's message and leaves the screen
        // open for another try.
        if (response == null || !response.success) {
            ToastUtils.showShortToast(errorMsg);
            return;
        }
        ExtendedDialogBuilder builder = new ExtendedDialogBuilder(this);
        // The message follows the isCommit rules in submitAnswers: a rejected resubmission, the
        // final seventh answer, or a regular daily answer. With no loaded record the dialog has no
        // title or message.
        if (internshipData != null) {
            if ("2".equals(internshipData.passStatus)) {
                builder.setTitle("提交成功");
                builder.setMessage("修改内容已成功提交，\n请等待再次审核");
            } else if (internshipData.questionComplete == 6) {
                builder.setTitle("恭喜您");
                builder.setMessage("「驻店实习」已全部完成提交，\n下一步骤继续加油");
            } else {
                builder.setTitle("恭喜您");
                builder.setMessage("提交成功，今日通关答题已完成，\n明天继续加油");
            }
        }
        // The dialog cannot be cancelled, so its button is the only way out, and that button
        // closes the screen.
        builder.setCancelable(false);
        builder.setNegativeText("确定");
        builder.setNegativeListener(v -> finishWithResult(v));
        builder.create().show();
    }

    /**
     * Stores the loaded record, turns on rejected mode for passStatus "2" and then renders.
     * isRejected must be set before renderState because renderQuestion reads it.
     */
    private void onLoadResult(InternshipResponse response, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        hideDialog();
        if (response == null || !response.success) {
            ToastUtils.showShortToast(errorMsg);
            return;
        }
        internshipData = response.model;
        if (internshipData != null && "2".equals(internshipData.passStatus)) {
            isRejected = true;
        }
        renderState(internshipData);
    }

    /**
     * Gives each of the four option views of one question a click handler that forwards the row's
     * view id, the question number and the option's index.
     */
    private void bindOptionClicks(int questionId, int question) {
        findViewById(questionId).findViewById(R.id.option1).setOnClickListener(v -> onOption1Click(questionId, question, v));
        findViewById(questionId).findViewById(R.id.option2).setOnClickListener(v -> onOption2Click(questionId, question, v));
        findViewById(questionId).findViewById(R.id.option3).setOnClickListener(v -> onOption3Click(questionId, question, v));
        findViewById(questionId).findViewById(R.id.option4).setOnClickListener(v -> onOption4Click(questionId, question, v));
    }

    /**
     * The four handlers differ only in the option index and view id they pass to selectOption.
     */
    private void onOption1Click(int questionId, int question, View v) {
        selectOption(questionId, question, 1, R.id.option1);
    }

    private void onOption2Click(int questionId, int question, View v) {
        selectOption(questionId, question, 2, R.id.option2);
    }

    private void onOption3Click(int questionId, int question, View v) {
        selectOption(questionId, question, 3, R.id.option3);

    }

    private void onOption4Click(int questionId, int question, View v) {
        selectOption(questionId, question, 4, R.id.option4);
    }

    /**
     * Handles one option tap as a radio-style toggle within a question and keeps a single picked
     * question across the quiz. It then checks the pick against that question's correct option and
     * shows or hides the question's error view.
     */
    private void selectOption(int questionId, int question, int answerSelected, int optionViewId) {
        // Tapping the option that is already selected clears the pick entirely and hides the
        // error, so submitAnswers no longer blocks on it.
        if (findViewById(questionId).findViewById(optionViewId).isSelected()) {
            findViewById(questionId).findViewById(optionViewId).setSelected(false);
            ((TextView) findViewById(questionId).findViewById(R.id.tip)).setText("待完成");
            findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
            selectedQuestionView = -1;
            selectedAnswer = -1;
        } else {
            // Picking in a different question first clears the old question's selection, tip and
            // error, but only outside the rejected state. When rejected, earlier picks stay on
            // screen while selectedAnswer records only the latest question.
            if (selectedQuestionView != questionId && selectedQuestionView != -1) {
                if (!isRejected) {
                    ((TextView) findViewById(selectedQuestionView).findViewById(R.id.tip)).setText("待完成");
                    findViewById(selectedQuestionView).findViewById(R.id.option1).setSelected(false);
                    findViewById(selectedQuestionView).findViewById(R.id.option2).setSelected(false);
                    findViewById(selectedQuestionView).findViewById(R.id.option3).setSelected(false);
                    findViewById(selectedQuestionView).findViewById(R.id.option4).setSelected(false);
                    findViewById(selectedQuestionView).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }
            selectedQuestionView = questionId;
            selectedAnswer = question;
            ((TextView) findViewById(questionId).findViewById(R.id.tip)).setText("请提交");
            // Selects the tapped option and clears the other three, so at most one option per
            // question is selected.
            findViewById(questionId).findViewById(optionViewId).setSelected(true);
            if (optionViewId != R.id.option1) {
                findViewById(questionId).findViewById(R.id.option1).setSelected(false);
            }
            if (optionViewId != R.id.option2) {
                findViewById(questionId).findViewById(R.id.option2).setSelected(false);
            }
            if (optionViewId != R.id.option3) {
                findViewById(questionId).findViewById(R.id.option3).setSelected(false);
            }
            if (optionViewId != R.id.option4) {
                findViewById(questionId).findViewById(R.id.option4).setSelected(false);
            }

            // 按题号校验所选选项是否为正确答案
            if(question==1){
                // Correct options by question are 1→2, 2→3, 3→1, 4→1, 5→4, 6→3 and 7→3. For
                // example, option 1 in question 2 shows the error view, while option 3 hides it.
                if(answerSelected!=2){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==2){
                if(answerSelected!=3){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==3){
                if(answerSelected!=1){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==4){
                if(answerSelected!=1){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==5){
                if(answerSelected!=4){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==6){
                if(answerSelected!=3){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }else if(question==7){
                if(answerSelected!=3){
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.VISIBLE);
                }else{
                    findViewById(questionId).findViewById(R.id.error).setVisibility(View.GONE);
                }
            }
        }
    }

    // 展开或收起答案解析，status为1表示该题已完成
    private void toggleExplanation(int questionView, int status) {
        // Flips the explanation panel. The arrow icon depends on the new visibility and on whether
        // the question counts as done, and rejected mode treats done questions like pending ones.
        if (findViewById(questionView).findViewById(R.id.answerExplanation).getVisibility() == View.VISIBLE) {
            findViewById(questionView).findViewById(R.id.answerExplanation).setVisibility(View.GONE);
            if (status == 1 && !isRejected) {
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_close);
            } else {
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_up);
            }
        } else {
            findViewById(questionView).findViewById(R.id.answerExplanation).setVisibility(View.VISIBLE);
            if (status == 1 && !isRejected) {
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_down);
            } else {
                ((ImageView) findViewById(questionView).findViewById(R.id.moreLayout)).setImageResource(R.drawable.ic_arrow_down_error);
            }
        }
    }

    /**
     * Submit runs all the checks in submitAnswers. The back control closes with RESULT_OK, just as
     * the success dialog does.
     */
    @OnClick({R.id.mSubmit, R.id.mLeft})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSubmit:
                submitAnswers();
                break;
            case R.id.mLeft:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:

        }

    }

    /**
     * The model may report from any thread, and runOnUiThread makes the handling run on the main
     * thread, at once if it is already there.
     */
    @Override
    public void onDataCommitResult(BaseResponse response, String errorMsg) {
        runOnUiThread(() -> onCommitResult(response, errorMsg));
    }

    @Override
    public void onDataResult(InternshipResponse response, String errorMsg) {
        runOnUiThread(() -> onLoadResult(response, errorMsg));
    }

    /**
     * Shows the progress dialog before the request. onLoadResult hides it whether the load
     * succeeds or fails, unless the activity is finishing.
     */
    @Override
    protected void requestData() {
        showDialog();
        StoreInternshipModel.doGetInternshipData(this);
    }
}
