/*
 * Drives a single form screen where a store records a training date, up to five participants with
 * name and role, and answers to three fixed multiple-choice questions, then posts everything.
 * requestData asks NewEmployeeStudyModel for the saved record, and onDataResult passes it to
 * handleDataResult on the UI thread. handleDataResult stores it in mModel, switches on rejected
 * mode for pass status "2", and calls bindData, which fills the fields, locks or unlocks them and
 * picks the progress or result panel by pass status. The user's edits update mCurrentRow and the
 * selection fields, and submitAnswers checks them before posting through the model. The reply
 * comes back through onDataCommitResult and showCommitResult, whose dialog ends the screen with
 * RESULT_OK; the question-toggle handlers do nothing until a load has stored mModel.
 */
package com.fennovik.biz.ui.activities.pass;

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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.storepass.EmployeeStudyRequest;
import com.fennovik.biz.entity.storepass.EmployeeStudyResponse;
import com.fennovik.biz.model.storepass.NewEmployeeStudyModel;

import app.dialog.ExtendedDialogBuilder;
import utils.KeyboardUtils;
import app.util.DateUtil;
import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新人必修
 */

public class NewEmployeeStudyActivity extends BaseActivity implements NewEmployeeStudyModel.NewEmployeeStudyListener, NewEmployeeStudyModel.CommitEmployeeStudyListener {

    @BindView(R.id.next)
    LinearLayout next;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.rl_progress)
    RelativeLayout progressLayout;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.rl_result)
    RelativeLayout resultLayout;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tv_result)
    TextView resultText;

    @BindView(R.id.tv_reject)
    TextView rejectTv;

    @BindView(R.id.tv_countdown)
    TextView countdownTime;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    /**
     * Last model loaded from the server, null until the first successful load. The question
     * toggles, bindData, submitAnswers and the commit dialog all read it, and their null checks
     * decide whether they act.
     */
    EmployeeStudyResponse.ModelBean mModel;

    /**
     * Shared by onDatePicked, which formats a Date, and bindData, which formats a Long of epoch
     * milliseconds; DateFormat.format accepts either.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Set only by the date picker. submitAnswers sends a join time only when this is set, so a
     * date that came from the server is not resent unless it is picked again.
     */
    private Date mSelectedDate;
    /**
     * Layout id of the question block holding the current pick, or -1 for none. Outside rejected
     * mode, selectOption uses it to clear the earlier question when another question gets a pick.
     */
    private int mSelectedQuestionId = -1;
    /**
     * Holds the question number (1 to 3) of the current pick, not the chosen option, or -1 for
     * none. submitAnswers uses it to decide which question flag to send.
     */
    private int mSelectedAnswer = -1;
    /**
     * Only ever set to true, in handleDataResult when the loaded pass status is "2". It changes
     * how selection, toggling, binding and submitting behave.
     */
    private boolean mRejected;

    /**
     * Role labels for every position picker. Their order is the picker's order, so the index the
     * picker returns maps straight back to a label.
     */
    List<String> mRoleList = new ArrayList<>();
    /**
     * Count of visible participant rows, from 1 to 5; row 1 is always counted. addPerson,
     * removeLastPerson and bindData keep it in step with which rows and which remove icon are
     * visible, and submitAnswers validates exactly this many rows.
     */
    private int mCurrentRow = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_employee_study;
    }

    @Override
    protected void initLayout() {
        // Sets the title and hides the unused next button before the field labels are filled in
        // below.
        initTitleBar();

        // 参与时间
        ((TextView) findViewById(R.id.llDate).findViewById(R.id.title)).setText("参与时间（第一天参加培训）");

        // 参与人1信息
        ((TextView) findViewById(R.id.llParticipant1).findViewById(R.id.tvTitle)).setText("参与人1信息");
        ((TextView) (findViewById(R.id.llParticipant1).findViewById(R.id.llRealName).findViewById(R.id.title))).setText("参与人姓名（第一天参加培训）");
        ((TextView) (findViewById(R.id.llParticipant1).findViewById(R.id.llPosition).findViewById(R.id.title))).setText("参与人岗位（第一天参加培训）");

        // 参与人2信息
        ((TextView) findViewById(R.id.llParticipant2).findViewById(R.id.tvTitle)).setText("参与人2信息");
        ((TextView) (findViewById(R.id.llParticipant2).findViewById(R.id.llRealName).findViewById(R.id.title))).setText("参与人2姓名（第一天参加培训）");
        ((TextView) (findViewById(R.id.llParticipant2).findViewById(R.id.llPosition).findViewById(R.id.title))).setText("参与人2岗位（第一天参加培训）");

        // 参与人3信息
        ((TextView) findViewById(R.id.llParticipant3).findViewById(R.id.tvTitle)).setText("参与人3信息");
        ((TextView) (findViewById(R.id.llParticipant3).findViewById(R.id.llRealName).findViewById(R.id.title))).setText("参与人3姓名（第一天参加培训）");
        ((TextView) (findViewById(R.id.llParticipant3).findViewById(R.id.llPosition).findViewById(R.id.title))).setText("参与人3岗位（第一天参加培训）");

        // 参与人4信息
        ((TextView) findViewById(R.id.llParticipant4).findViewById(R.id.tvTitle)).setText("参与人4信息");
        ((TextView) (findViewById(R.id.llParticipant4).findViewById(R.id.llRealName).findViewById(R.id.title))).setText("参与人4姓名（第一天参加培训）");
        ((TextView) (findViewById(R.id.llParticipant4).findViewById(R.id.llPosition).findViewById(R.id.title))).setText("参与人4岗位（第一天参加培训）");

        // 参与人5信息
        ((TextView) findViewById(R.id.llParticipant5).findViewById(R.id.tvTitle)).setText("参与人5信息");
        ((TextView) (findViewById(R.id.llParticipant5).findViewById(R.id.llRealName).findViewById(R.id.title))).setText("参与人5姓名（第一天参加培训）");
        ((TextView) (findViewById(R.id.llParticipant5).findViewById(R.id.llPosition).findViewById(R.id.title))).setText("参与人5岗位（第一天参加培训）");


        // The date field opens a picker instead of taking typed text.
        findViewById(R.id.llDate).findViewById(R.id.tv_content).setOnClickListener(this::showDatePicker);

        // Three entries in this order: index 0, 1 and 2 from the picker select the first, second
        // and third label.
        mRoleList.add("店长");
        mRoleList.add("店员");
        mRoleList.add("理家顾问");

        // All five position fields share one picker, and each writes its choice back into its own
        // field through the captured TextView.
        bindRolePicker((TextView) findViewById(R.id.llParticipant1).findViewById(R.id.llPosition).findViewById(R.id.tv_content));
        bindRolePicker((TextView) findViewById(R.id.llParticipant2).findViewById(R.id.llPosition).findViewById(R.id.tv_content));
        bindRolePicker((TextView) findViewById(R.id.llParticipant3).findViewById(R.id.llPosition).findViewById(R.id.tv_content));
        bindRolePicker((TextView) findViewById(R.id.llParticipant4).findViewById(R.id.llPosition).findViewById(R.id.tv_content));
        bindRolePicker((TextView) findViewById(R.id.llParticipant5).findViewById(R.id.llPosition).findViewById(R.id.tv_content));

        ((TextView) findViewById(R.id.question1).findViewById(R.id.title)).setText("1、以下哪1项不属于乐居家VIP会员可享受专属权益？");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.option_a)).setText("A、凭第一张优惠券10元换购中油壶");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.option_b)).setText("B、凭第二张优惠券10元换购1.2L冷冻盒");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.option_c)).setText("C、凭第三张优惠券10元换购洗洁精");
        ((TextView) findViewById(R.id.question1).findViewById(R.id.option_d)).setText("D、每张优惠券有效期均为3个月");
        // Tapping the arrow expands or collapses the explanation for question 1. Before data has
        // loaded this does nothing, because mModel is still null.
        findViewById(R.id.question1).findViewById(R.id.toggle).setOnClickListener(this::onQuestion1Click);

        ((TextView) findViewById(R.id.question2).findViewById(R.id.title)).setText("2、以下哪1项不是即时示范的常用美食？");
        ((TextView) findViewById(R.id.question2).findViewById(R.id.option_a)).setText("A、蔬菜饼");
        ((TextView) findViewById(R.id.question2).findViewById(R.id.option_b)).setText("B、牛肉干");
        ((TextView) findViewById(R.id.question2).findViewById(R.id.option_c)).setText("C、炸薯片");
        ((TextView) findViewById(R.id.question2).findViewById(R.id.option_d)).setText("D、无水焯菠菜");
        findViewById(R.id.question2).findViewById(R.id.toggle).setOnClickListener(this::onQuestion2Click);

        ((TextView) findViewById(R.id.question3).findViewById(R.id.title)).setText("3、乐居家的总净水量是多少？（单选题）？");
        ((TextView) findViewById(R.id.question3).findViewById(R.id.option_a)).setText("A、1年4000升");
        ((TextView) findViewById(R.id.question3).findViewById(R.id.option_b)).setText("B、1年6000升");
        ((TextView) findViewById(R.id.question3).findViewById(R.id.option_c)).setText("C、1年2000升");
        ((TextView) findViewById(R.id.question3).findViewById(R.id.option_d)).setText("D、半年4000升");

        findViewById(R.id.question3).findViewById(R.id.toggle).setOnClickListener(this::onQuestion3Click);
        // INVISIBLE hides the divider under the last question but keeps its space, unlike GONE.
        findViewById(R.id.question3).findViewById(R.id.line).setVisibility(View.INVISIBLE);

        // Each question block gets its number, 1 to 3, which selectOption uses to pick that
        // question's expected option.
        bindOptionClicks(R.id.question1, 1);
        bindOptionClicks(R.id.question2, 2);
        bindOptionClicks(R.id.question3, 3);

        // Row 1 gets no remove listener, so the first participant can never be removed.
        setRemoveListener(findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove));
        setRemoveListener(findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove));
        setRemoveListener(findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove));
        setRemoveListener(findViewById(R.id.llParticipant5).findViewById(R.id.ivRemove));

    }

    private void setRemoveListener(View view) {
        // Each remove icon just drops the last row. Only the last visible row shows its icon, so
        // this is the row the user tapped.
        view.setOnClickListener(this::onRemoveClick);
    }

    private void initTitleBar() {
        mTitle.setText("新人必修");
        // This screen has no next step, so the title bar's next button is hidden.
        next.setVisibility(View.GONE);
    }

    private void onRemoveClick(View view) {
        removeLastPerson();
    }

    /**
     * reject_back and the add and submit buttons are bound by ButterKnife. reject_back ends the
     * screen with RESULT_OK, the same result the commit dialog returns.
     */
    @OnClick({R.id.btn_add, R.id.btn_summit, R.id.reject_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                addPerson();
                break;
            case R.id.reject_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_summit:
                submitAnswers();
                break;
        }
    }

    private void onDatePicked(Date date, View view) {
        // Keeps the date for submitAnswers and shows it as year-month-day.
        mSelectedDate = date;
        ((TextView) findViewById(R.id.llDate).findViewById(R.id.tv_content)).setText(sdf.format(date));
    }

    private void bindRolePicker(TextView tv) {
        // The lambda captures tv, so the chosen role is written into the field that was tapped.
        tv.setOnClickListener(v -> showRolePicker(tv, v));
    }

    private void showDatePicker(View view) {
        // Hides the soft keyboard first so it is not left open over the picker.
        KeyboardUtils.hideSoftInput(mActivity);
        // The boolean array turns on year, month and day and turns off hour, minute and second.
        // Both buttons use an opaque dark grey.
        new TimePickerBuilder(mActivity, this::onDatePicked)
                .setSubmitColor(0xff343434)
                .setCancelColor(0xff343434)
                .setType(new boolean[]{true, true, true, false, false, false}).build().show();
    }

    private void onQuestion1Click(View view) {
        // Passes question 1's completion status from the model, which picks the arrow colour.
        if (mModel != null)
            toggleExplanation(R.id.question1, mModel.question1);
    }

    private void onQuestion2Click(View view) {
        if (mModel != null)
            toggleExplanation(R.id.question2, mModel.question2);
    }

    private void onQuestion3Click(View view) {
        if (mModel != null)
            toggleExplanation(R.id.question3, mModel.question3);
    }

    /**
     * Shows or hides the explanation panel and flips the arrow to match. The second argument is
     * the question's completion status. A status of 1 outside rejected mode uses the plain arrows;
     * everything else uses the pink ones, matching the arrows bindQuestion sets.
     */
    private void toggleExplanation(int viewId, int question) {
        if (findViewById(viewId).findViewById(R.id.ll_analysis).getVisibility() == View.VISIBLE) {
            findViewById(viewId).findViewById(R.id.ll_analysis).setVisibility(View.GONE);
            if (question == 1 && !mRejected) {
                ((ImageView) findViewById(viewId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_down);
            } else {
                ((ImageView) findViewById(viewId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_pink_down);
            }
        } else {
            findViewById(viewId).findViewById(R.id.ll_analysis).setVisibility(View.VISIBLE);
            if (question == 1 && !mRejected) {
                ((ImageView) findViewById(viewId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_up);
            } else {
                ((ImageView) findViewById(viewId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_pink_up);
            }
        }
    }

    /**
     * Handles a tap on an option. selectedOption is the option number 1 to 4 (A to D),
     * questionIndex is the question number 1 to 3, and optionId is the tapped view. A tap on a
     * selected option clears it; any other tap selects it, clears the other options and checks it
     * against the expected answer.
     */
    private void selectOption(int questionId, int selectedOption, int questionIndex, int optionId) {
        if (findViewById(questionId).findViewById(optionId).isSelected()) {
            // Tapping the selected option again clears it, resets the status to pending, hides the
            // error and drops both trackers to -1. This happens in rejected mode as well.
            findViewById(questionId).findViewById(optionId).setSelected(false);

            ((TextView) findViewById(questionId).findViewById(R.id.tv_status)).setText("待完成");
            findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.GONE);

            mSelectedQuestionId = -1;
            mSelectedAnswer = -1;

        } else {
            // Outside rejected mode only one question can carry a pick. For example, picking on
            // question 1 and then on question 2 resets question 1's status, clears its four
            // options and hides its error. In rejected mode, picks on several questions stay.
            if (mSelectedQuestionId != questionId && mSelectedQuestionId != -1 && !mRejected) {
                ((TextView) findViewById(mSelectedQuestionId).findViewById(R.id.tv_status)).setText("待完成");

                findViewById(mSelectedQuestionId).findViewById(R.id.tv_answer_1).setSelected(false);
                findViewById(mSelectedQuestionId).findViewById(R.id.tv_answer_2).setSelected(false);
                findViewById(mSelectedQuestionId).findViewById(R.id.tv_answer_3).setSelected(false);
                findViewById(mSelectedQuestionId).findViewById(R.id.tv_answer_4).setSelected(false);

                findViewById(mSelectedQuestionId).findViewById(R.id.tv_answer_error).setVisibility(View.GONE);
            }
            // Later taps and submitAnswers read these. The stored answer is the question number,
            // not the option.
            mSelectedQuestionId = questionId;
            mSelectedAnswer = questionIndex;

            ((TextView) findViewById(questionId).findViewById(R.id.tv_status)).setText("请提交");
            // Marks the status as ready to submit and selects the tapped option.
            findViewById(questionId).findViewById(optionId).setSelected(true);

            // Clears the other three options so that each question shows at most one selected
            // option.
            if (optionId != R.id.tv_answer_1) {
                findViewById(questionId).findViewById(R.id.tv_answer_1).setSelected(false);
            }
            if (optionId != R.id.tv_answer_2) {
                findViewById(questionId).findViewById(R.id.tv_answer_2).setSelected(false);
            }
            if (optionId != R.id.tv_answer_3) {
                findViewById(questionId).findViewById(R.id.tv_answer_3).setSelected(false);
            }
            if (optionId != R.id.tv_answer_4) {
                findViewById(questionId).findViewById(R.id.tv_answer_4).setSelected(false);
            }

            // 正确答案：第1题选D，第2题选B，第3题选A
            if (questionIndex == 1) {
                // Question 1 expects option 4. For example, tapping option 2 on question 1 shows
                // the error, and submitAnswers refuses to post while any error is visible.
                if (selectedOption != 4) {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.GONE);
                }
            } else if (questionIndex == 2) {
                // Question 2 expects option 2; any other option shows the error.
                if (selectedOption != 2) {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.GONE);
                }
            } else if (questionIndex == 3) {
                // Question 3 expects option 1; any other option shows the error.
                if (selectedOption != 1) {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(questionId).findViewById(R.id.tv_answer_error).setVisibility(View.GONE);
                }
            }
        }
    }

    private void onOption1Click(int questionId, int questionIndex, View view) {
        // Each of the four handlers passes a fixed option number, 1 to 4, together with the
        // matching answer view id.
        selectOption(questionId, 1, questionIndex, R.id.tv_answer_1);
    }

    private void onOption2Click(int questionId, int questionIndex, View view) {
        selectOption(questionId, 2, questionIndex, R.id.tv_answer_2);

    }

    private void onOption3Click(int questionId, int questionIndex, View view) {
        selectOption(questionId, 3, questionIndex, R.id.tv_answer_3);

    }

    private void onOption4Click(int questionId, int questionIndex, View view) {
        selectOption(questionId, 4, questionIndex, R.id.tv_answer_4);
    }

    private void showRolePicker(TextView tv, View v) {
        KeyboardUtils.hideSoftInput(mActivity);
        // One-column picker; options1 is the index of the chosen row in mRoleList. The other
        // indices are ignored.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
            tv.setText(mRoleList.get(options1));
        }).setCancelColor(0xff343434)
                .setSubmitColor(0xff343434).build();
        // The list is given to the picker after it is built, so the indices it returns refer to
        // mRoleList.
        optionsPickerView.setPicker(mRoleList);
        optionsPickerView.show();
    }

    private void bindOptionClicks(int layoutId, int questionIndex) {
        // The lambdas capture layoutId and questionIndex, so every option view reports its own
        // question.
        findViewById(layoutId).findViewById(R.id.tv_answer_1).setOnClickListener(v -> onOption1Click(layoutId, questionIndex, v));
        findViewById(layoutId).findViewById(R.id.tv_answer_2).setOnClickListener(v -> onOption2Click(layoutId, questionIndex, v));
        findViewById(layoutId).findViewById(R.id.tv_answer_3).setOnClickListener(v -> onOption3Click(layoutId, questionIndex, v));
        findViewById(layoutId).findViewById(R.id.tv_answer_4).setOnClickListener(v -> onOption4Click(layoutId, questionIndex, v));
    }

    /**
     * Hides the last visible row and clears its name and position, so the row is blank if it is
     * added again. The remove icon moves to the row above (row 1 has none) and the add button
     * comes back. For example, with 3 rows, row 3 is hidden, row 2 shows its icon and mCurrentRow
     * becomes 2. With 1 row nothing happens.
     */
    private void removeLastPerson() {
        if (mCurrentRow == 2) {
            mCurrentRow--;
            findViewById(R.id.llParticipant2).setVisibility(View.GONE);
            findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText("");
            ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText("");
            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 3) {
            mCurrentRow--;
            findViewById(R.id.llParticipant3).setVisibility(View.GONE);
            findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText("");
            ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText("");
            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 4) {
            mCurrentRow--;
            findViewById(R.id.llParticipant4).setVisibility(View.GONE);
            findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText("");
            ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText("");
            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 5) {
            mCurrentRow--;
            findViewById(R.id.llParticipant5).setVisibility(View.GONE);
            findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant5).findViewById(R.id.ivRemove).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText("");
            ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText("");
            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the next row and moves the remove icon from the old last row to the new one. Going
     * from 4 rows to 5 also hides the add button; with 5 rows nothing happens, so the count never
     * goes past 5.
     */
    private void addPerson() {
        if (mCurrentRow == 1) {
            mCurrentRow++;
            findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant2).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 2) {
            mCurrentRow++;
            findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove).setVisibility(View.GONE);
            findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant3).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 3) {
            mCurrentRow++;
            findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove).setVisibility(View.GONE);
            findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant4).setVisibility(View.VISIBLE);
        } else if (mCurrentRow == 4) {
            mCurrentRow++;
            findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove).setVisibility(View.GONE);
            findViewById(R.id.llParticipant5).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.llParticipant5).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_add).setVisibility(View.GONE);
        }
    }

    private void handleDataResult(EmployeeStudyResponse response, String msg) {
        // Skips all work once the activity is finishing, so a late reply does not touch the views
        // or the dialog.
        if (isFinishing()) {
            return;
        }
        // Closes the loading dialog before either the bind or the toast.
        hideDialog();
        if (response != null && response.success) {
            mModel = response.model;
            // Pass status "2" turns on rejected mode before bindData runs, because bindQuestion
            // reads mRejected.
            if (mModel != null && "2".equals(mModel.passStatus)) {
                mRejected = true;
            }
            bindData(mModel);
        } else {
            // On failure or an empty reply, only msg is shown and the form keeps its current
            // contents.
            ToastUtils.showShortToast(msg);
        }
    }

    /**
     * Runs on the UI thread with the post reply. On success it shows a dialog whose text is chosen
     * from the loaded model: a status of "2" gets a resubmitted message, two questions already
     * done gets an all-done message, anything else gets a done-for-today message. With mModel null
     * the dialog still appears, with no title or message.
     */
    private void showCommitResult(BaseResponse response, String msg) {
        if (isFinishing()) {
            return;
        }
        hideDialog();
        if (response != null && response.success) {

            ExtendedDialogBuilder builder = new ExtendedDialogBuilder(this);

            if (mModel != null) {
                if ("2".equals(mModel.passStatus)) {
                    builder.setTitle("提交成功");
                    builder.setMessage("修改内容已成功提交，\n请等待再次审核");
                } else if (mModel.questionComplete == 2) {
                    builder.setTitle("恭喜您");
                    builder.setMessage("「新人必修」已全部完成提交，\n下一步骤继续加油");
                } else {
                    builder.setTitle("恭喜您");
                    builder.setMessage("提交成功，今日通关答题已完成，\n明天继续加油");
                }
            }
            // The dialog cannot be dismissed by back or by tapping outside, so its button, which
            // finishes with RESULT_OK, is the only way out.
            builder.setCancelable(false);
            builder.setNegativeText("确定");
            builder.setNegativeListener(this::onFinishClick);
            builder.create().show();
        } else {
            // A failed post leaves the form as it is so the user can try again.
            ToastUtils.showShortToast(msg);
        }
    }

    private void onFinishClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Fills the screen from the model. handleDataResult calls it with mModel, so the parameter and
     * mModel are the same object and the checks on mModel.passStatus read this model.
     */
    private void bindData(EmployeeStudyResponse.ModelBean modelBean) {
        if (modelBean != null) {
            // joinTime is a string of epoch milliseconds; Long.valueOf throws
            // NumberFormatException on anything that is not a decimal number.
            if (modelBean.joinTime != null) {
                ((TextView) findViewById(R.id.llDate).findViewById(R.id.tv_content)).setText(sdf.format(Long.valueOf(modelBean.joinTime)));
            } else {
                ((TextView) findViewById(R.id.llDate).findViewById(R.id.tv_content)).setText("");
            }
            // Statuses "3", "4" and "5" lock the date and participant 1's fields. The other
            // participant fields are not locked here.
            if ("3".equals(mModel.passStatus) || "4".equals(mModel.passStatus) || "5".equals(mModel.passStatus)) {
                findViewById(R.id.llDate).findViewById(R.id.tv_content).setEnabled(false);

                findViewById(R.id.llParticipant1).findViewById(R.id.llRealName).findViewById(R.id.tv_content).setEnabled(false);
                findViewById(R.id.llParticipant1).findViewById(R.id.llPosition).findViewById(R.id.tv_content).setEnabled(false);
            }

            ((TextView)findViewById(R.id.llParticipant1).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText(modelBean.joinPeople1);
            ((TextView)findViewById(R.id.llParticipant1).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText(modelBean.joinPeoplePost1);
            // Recounts from 1 and adds one for each row 2 to 5 that has a name or a position. For
            // example, if rows 2 and 3 are filled, mCurrentRow ends at 3.
            mCurrentRow = 1;
            if (!TextUtils.isEmpty(modelBean.joinPeople2) || !TextUtils.isEmpty(modelBean.joinPeoplePost2)) {
                mCurrentRow++;
                findViewById(R.id.llParticipant2).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText(modelBean.joinPeople2);
                ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText(modelBean.joinPeoplePost2);
            }
            if (!TextUtils.isEmpty(modelBean.joinPeople3) || !TextUtils.isEmpty(modelBean.joinPeoplePost3)) {
                mCurrentRow++;
                findViewById(R.id.llParticipant3).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText(modelBean.joinPeople3);
                ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText(modelBean.joinPeoplePost3);
            }
            if (!TextUtils.isEmpty(modelBean.joinPeople4) || !TextUtils.isEmpty(modelBean.joinPeoplePost4)) {
                mCurrentRow++;
                findViewById(R.id.llParticipant4).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText(modelBean.joinPeople4);
                ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText(modelBean.joinPeoplePost4);
            }
            if (!TextUtils.isEmpty(modelBean.joinPeople5) || !TextUtils.isEmpty(modelBean.joinPeoplePost5)) {
                mCurrentRow++;
                findViewById(R.id.llParticipant5).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).setText(modelBean.joinPeople5);
                ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).setText(modelBean.joinPeoplePost5);
            }
            // Only statuses "1" and "2" let rows be removed, so only then does the last visible
            // row get its remove icon.
            if ("1".equals(mModel.passStatus) || "2".equals(mModel.passStatus)) {
                if (mCurrentRow == 2) {
                    findViewById(R.id.llParticipant2).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
                } else if (mCurrentRow == 3) {
                    findViewById(R.id.llParticipant3).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
                } else if (mCurrentRow == 4) {
                    findViewById(R.id.llParticipant4).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
                } else if (mCurrentRow == 5) {
                    findViewById(R.id.llParticipant5).findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
                }
            }

            ((TextView) findViewById(R.id.tv_progress)).setText("已完成" + modelBean.questionComplete + "题/共计3题");
            // Three questions in total, so questionComplete fills the bar by thirds; for example,
            // 2 shows two thirds.
            progressBar.setMax(3);
            progressBar.setProgress(modelBean.questionComplete);

            // The expected options 4, 2 and 1 match the answers selectOption checks for questions
            // 1, 2 and 3.
            bindQuestion(R.id.question1, 4, modelBean.question1);
            bindQuestion(R.id.question2, 2, modelBean.question2);
            bindQuestion(R.id.question3, 1, modelBean.question3);

            // Status "1" shows the progress panel with a countdown; every other status shows the
            // result panel.
            if ("1".equals(modelBean.passStatus)) {
                progressLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);

                // Milliseconds from now until expiredtime, negative once that time has passed. For
                // example, 90000 ms left passes 90000 to formatDuration.
                long leftTime = modelBean.expiredtime - new Date().getTime();
                countdownTime.setText(DateUtil.formatDuration(leftTime));
                // With all five rows showing there is nothing to add, so the add button is hidden.
                findViewById(R.id.btn_add).setVisibility(mCurrentRow == 5 ? View.GONE : View.VISIBLE);
                findViewById(R.id.pass_bottom_layout).setVisibility(View.VISIBLE);

            } else {
                // Any status other than "1" swaps the progress panel for the result panel.
                progressLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                // Rejected: shows the rejection message with the reviewer's comment, and allows
                // adding rows again unless five are already showing.
                if ("2".equals(modelBean.passStatus)) {
                    img.setImageResource(R.mipmap.x);
                    resultText.setText("「新人必修」提交内容已被驳回，请修改后重新提交");
                    rejectTv.setText(modelBean.comment);
                    rejectTv.setVisibility(View.VISIBLE);

                    if (mCurrentRow == 5) {
                        findViewById(R.id.btn_add).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    }
                } else if ("3".equals(modelBean.passStatus)) {
                    img.setImageResource(R.mipmap.weijieshu);
                    resultText.setText("「新人必修」已提交，正在审核中");
                } else if ("4".equals(modelBean.passStatus)) {
                    img.setImageResource(R.mipmap.weijieshu);
                    resultText.setText("「新人必修」通关失败");
                } else if ("5".equals(modelBean.passStatus)) {
                    img.setImageResource(R.mipmap.wangcheng);
                    resultText.setText("「新人必修」已通关打卡完成");
                }
                // Statuses "3", "4" and "5" remove the scroll view's padding. Only the rejected
                // case shows the bottom layout here, so the user can resubmit.
                if (!"2".equals(modelBean.passStatus)) {
                    scrollView.setPadding(0, 0, 0, 0);
                } else {
                    findViewById(R.id.pass_bottom_layout).setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Sets up one question block. A status of 1 means the question is answered. Outside rejected
     * mode its options are locked and it shows done in black; in rejected mode it stays editable
     * with a pink please-submit label. Any other status shows pending in pink, and locks the
     * options under statuses "3", "4" and "5".
     */
    private void bindQuestion(int questionId, int correctAnswer, int status) {
        if (status == 1) {
            if (mRejected) {
                ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setText("请提交");
                ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorAccent));
                ((ImageView)findViewById(questionId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_pink_down);
            } else {
                findViewById(questionId).findViewById(R.id.tv_answer_1).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_2).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_3).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_4).setEnabled(false);

                ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setText("已完成");
                ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.black));
                ((ImageView)findViewById(questionId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_down);

            }
            // Preselects the expected option for answered questions. In rejected mode the options
            // stay enabled, so tapping this option runs selectOption's deselect branch.
            if (correctAnswer == 1) {
                findViewById(questionId).findViewById(R.id.tv_answer_1).setSelected(true);
            } else if (correctAnswer == 2) {
                findViewById(questionId).findViewById(R.id.tv_answer_2).setSelected(true);
            } else if (correctAnswer == 3) {
                findViewById(questionId).findViewById(R.id.tv_answer_3).setSelected(true);
            } else if (correctAnswer == 4) {
                findViewById(questionId).findViewById(R.id.tv_answer_4).setSelected(true);
            }

        } else {

            // Statuses "3", "4" and "5" lock unanswered options so nothing new can be picked.
            if ("3".equals(mModel.passStatus) || "4".equals(mModel.passStatus) || "5".equals(mModel.passStatus)) {
                findViewById(questionId).findViewById(R.id.tv_answer_1).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_2).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_3).setEnabled(false);
                findViewById(questionId).findViewById(R.id.tv_answer_4).setEnabled(false);
            }

            ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setText("待完成");
            ((TextView)findViewById(questionId).findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorAccent));
            ((ImageView)findViewById(questionId).findViewById(R.id.toggle)).setImageResource(R.mipmap.arrow_pink_down);

        }
    }

    /**
     * Checks in a fixed order: a visible wrong-answer error, then a missing pick, then participant
     * rows. It builds the request and posts it only if every check passes. Each failed check shows
     * a toast and posts nothing.
     */
    private void submitAnswers() {
        if (findViewById(R.id.question1).findViewById(R.id.tv_answer_error).getVisibility() == View.VISIBLE
                || findViewById(R.id.question2).findViewById(R.id.tv_answer_error).getVisibility() == View.VISIBLE
                || findViewById(R.id.question3).findViewById(R.id.tv_answer_error).getVisibility() == View.VISIBLE) {
            // Any visible error, on any of the three questions, blocks submission until a correct
            // option is picked or the pick is cleared.
            ToastUtils.showShortToast("答案错误，请思考后选择正确答案提交");
        } else {
            // A pick is required outside rejected mode. In rejected mode, participant changes can
            // be resubmitted without a new pick.
            if (mSelectedAnswer == -1 && !mRejected) {
                ToastUtils.showShortToast("没有可提交的答案");
            } else {

                EmployeeStudyRequest req = new EmployeeStudyRequest();
                // With mModel null none of the participant setters run, and the request is posted
                // without participant fields.
                if (mModel!=null){
                    // 参与人1信息
                    String name1= ((TextView)findViewById(R.id.llParticipant1).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).getText().toString();
                    String position1= ((TextView)findViewById(R.id.llParticipant1).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).getText().toString();
                    // Fields are preset to empty and then replaced. Row 1 always needs both a name
                    // and a position, or the method stops with a toast.
                    req.setJoinPeople1("");
                    req.setJoinPeoplePost1("");
                    if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(position1)){
                        req.setJoinPeople1(name1);
                        req.setJoinPeoplePost1(position1);

                    }else{
                        ToastUtils.showShortToast("请填写参与人姓名及岗位");
                        return ;
                    }

                    // 参与人2信息
                    String name2= ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).getText().toString();
                    String position2= ((TextView)findViewById(R.id.llParticipant2).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).getText().toString();
                    req.setJoinPeople2("");
                    req.setJoinPeoplePost2("");

                    // Rows beyond mCurrentRow keep the empty strings even if their hidden fields
                    // hold text. For example, with mCurrentRow 2, rows 1 and 2 are checked and
                    // rows 3 to 5 are sent empty.
                    if (mCurrentRow>1){
                        if (!TextUtils.isEmpty(name2) && !TextUtils.isEmpty(position2)){
                            req.setJoinPeople2(name2);
                            req.setJoinPeoplePost2(position2);

                        }else{
                            ToastUtils.showShortToast("请填写参与人2姓名及岗位");
                            return ;
                        }

                    }


                    // 参与人3信息
                    String name3= ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).getText().toString();
                    String position3= ((TextView)findViewById(R.id.llParticipant3).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).getText().toString();
                    req.setJoinPeople3("");
                    req.setJoinPeoplePost3("");
                    // Row 3 is checked only when at least three rows are visible; a missing name
                    // or position stops the method.
                    if (mCurrentRow>2){
                        if (!TextUtils.isEmpty(name3) && !TextUtils.isEmpty(position3)){
                            req.setJoinPeople3(name3);
                            req.setJoinPeoplePost3(position3);

                        }else{
                            ToastUtils.showShortToast("请填写参与人3姓名及岗位");
                            return ;
                        }
                    }

                    // 参与人4信息
                    String name4= ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).getText().toString();
                    String position4= ((TextView)findViewById(R.id.llParticipant4).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).getText().toString();
                    req.setJoinPeople4("");
                    req.setJoinPeoplePost4("");
                    // Row 4 is checked only when at least four rows are visible.
                    if (mCurrentRow>3){
                        if (!TextUtils.isEmpty(name4) && !TextUtils.isEmpty(position4)){
                            req.setJoinPeople4(name4);
                            req.setJoinPeoplePost4(position4);

                        }else{
                            ToastUtils.showShortToast("请填写参与人4姓名及岗位");
                            return ;
                        }
                    }

                    // 参与人5信息
                    String name5= ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llRealName).findViewById(R.id.tv_content)).getText().toString();
                    String position5= ((TextView)findViewById(R.id.llParticipant5).findViewById(R.id.llPosition).findViewById(R.id.tv_content)).getText().toString();
                    req.setJoinPeople5("");
                    req.setJoinPeoplePost5("");
                    // Row 5 is checked only when all five rows are visible.
                    if (mCurrentRow>4){
                        if (!TextUtils.isEmpty(name5) && !TextUtils.isEmpty(position5)){
                            req.setJoinPeople5(name5);
                            req.setJoinPeoplePost5(position5);
                        }else{
                            ToastUtils.showShortToast("请填写参与人5姓名及岗位");
                            return ;
                        }
                    }


                }

                // 参与时间
                if (mSelectedDate != null) {
                    // Sent as a string of epoch milliseconds, the same form bindData reads back
                    // from joinTime.
                    req.setJoinTime(mSelectedDate.getTime() + "");
                }

                // In rejected mode this field is 0; otherwise it carries the number of the
                // answered question, 1 to 3.
                if (mModel!= null && "2".equals(mModel.passStatus)){
                    req.setRecentCommitComment(0);
                }else{
                    req.setRecentCommitComment(mSelectedAnswer);
                }

                // 考试题提交
                if (mModel!=null && "2".equals(mModel.passStatus)){
                    // Rejected mode marks all three questions; otherwise only the picked question
                    // is marked. For example, mSelectedAnswer 2 sets only question 2 to 1.
                    req.setQuestion1(1);
                    req.setQuestion2(1);
                    req.setQuestion3(1);
                }else if (mSelectedAnswer == 1) {
                    req.setQuestion1(1);
                } else if (mSelectedAnswer == 2) {
                    req.setQuestion2(1);
                } else if (mSelectedAnswer == 3) {
                    req.setQuestion3(1);
                }

                // 完成
                if (mModel != null && mModel.questionComplete == 2) {
                    req.setIsCommit(1);
                }

                // 驳回的已完成状态提交过来
                if (mModel!=null && "2".equals(mModel.passStatus)){
                    // A rejected record is always resubmitted with isCommit set to 1.
                    req.setIsCommit(1);
                }

                // The loading dialog opened here is closed in showCommitResult, which runs through
                // onDataCommitResult.
                showDialog();
                NewEmployeeStudyModel.doPostEmployeeStudyData(this, req);
            }
        }
    }

    @Override
    protected void requestData() {
        // The result comes back through onDataResult.
        NewEmployeeStudyModel.doGetEmployeeStudyData(this);
    }

    @Override
    public void onDataResult(EmployeeStudyResponse response, String msg) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the call,
        // so the model can deliver from any thread.
        runOnUiThread(() -> handleDataResult(response, msg));
    }

    @Override
    public void onDataCommitResult(BaseResponse response, String msg) {
        // Hands the post reply to showCommitResult on the UI thread, the same way onDataResult
        // does.
        runOnUiThread(() -> showCommitResult(response, msg));
    }

}
