/*
 * Drives one store-pass screen: it loads the stage's status, fills and locks a four-row form to
 * match, and lets the user submit an advisor count, an activity date and a total sales figure.
 * requestData shows a progress dialog and asks StartBusinessModel for data. The model answers
 * through onDataResult, which moves to the UI thread, keeps the response in model and renders it
 * with showStatus. On submit, submitData checks the three editable rows, builds a
 * StartBusinessRequest and posts it. onDataCommitResult then shows a confirmation whose text
 * depends on the stored model, and closing that confirmation finishes the screen with RESULT_OK.
 */
package com.fennovik.biz.ui.activities.pass;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fennovik.biz.entity.storepass.StartBusinessRequest;
import com.fennovik.biz.entity.storepass.StartBusinessResponse;
import com.fennovik.biz.model.storepass.StartBusinessModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dialog.ExtendedDialogBuilder;
import app.util.DateUtil;
import app.util.NumberUtils;
import app.util.ToastUtils;

import utils.KeyboardUtils;

public class StartBusinessActivity extends BaseActivity implements StartBusinessModel.StartBusinessListener, StartBusinessModel.CommitHotOpenningListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.next)
    LinearLayout next;
    @BindView(R.id.result_layout)
    RelativeLayout resultLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.reject_tv)
    TextView rejectTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Filled in initLayout with "2" to "5"; the picker's first-column index is used directly as an
     * index into this list.
     */
    List<String> legalAdvisorOptions = new ArrayList<String>();
    /**
     * Used both to show server timestamps in showStatus and to show dates picked in
     * onActivityDatePicked, so both appear in the same yyyy-MM-dd form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays null until the user picks a date here, which lets submitData tell a fresh pick from
     * the server value shown in the field.
     */
    private Date activityTime;
    /**
     * Model from the last successful load; submitData falls back to its activityTime and
     * showCommitResult reads its passStatus.
     */
    StartBusinessResponse.ModelBean model;

    /**
     * Reads the three et_content rows and stops with a toast at the first empty one, so at most
     * one message appears per tap.
     */
    private void submitData() {
        TextView legalAdvisor = findViewById(R.id.legal_advisor_item).findViewById(R.id.et_content);

        TextView activity_time = findViewById(R.id.activity_time).findViewById(R.id.et_content);
        TextView total = findViewById(R.id.total_sales).findViewById(R.id.et_content);

        String legalAdvisorStr = legalAdvisor.getText().toString();
        String activityTimeStr = activity_time.getText().toString();
        String totalStr = total.getText().toString();

        if (TextUtils.isEmpty(legalAdvisorStr)) {
            ToastUtils.showShortToast("理家顾问人数未填写");
            return;
        }

        if (TextUtils.isEmpty(activityTimeStr)) {
            ToastUtils.showShortToast("活动时间未填写");
            return;
        }

        if (TextUtils.isEmpty(totalStr)) {
            ToastUtils.showShortToast("活动期间总销售额未填写");
            return;
        }

        StartBusinessRequest request = new StartBusinessRequest();
        // Integer.valueOf throws NumberFormatException on non-integer text; the field is normally
        // filled by the picker ("2" to "5") or from bean.legalAdvisor.
        request.setLegalAdvisor(Integer.valueOf(legalAdvisorStr));
        // If no date was picked on this screen, the server date shown in the field is sent back.
        if (activityTime != null) {
            // Sent as epoch milliseconds in a string, the same form showStatus parses back with
            // Long.valueOf.
            request.setActivityTime(String.valueOf(activityTime.getTime()));
        } else if (model != null && !TextUtils.isEmpty(model.activityTime)) {
            request.setActivityTime(model.activityTime);
        }
        // showStatus displays saleTotal through formatGroupedDecimal, so grouping commas are
        // stripped before parsing; for example "1,234.5" becomes 1234.5.
        request.setSaleTotal(Double.valueOf(totalStr.replace(",", "")));
        request.setIsCommit(1);

        showDialog();
        StartBusinessModel.doPostHotOpenningData(this, request);
    }

    private boolean resubmitRequired;

    /**
     * Status "1" shows the progress layout with a countdown and leaves the rows empty and
     * editable. Status "2" means rejected: the rows are prefilled and editable and the reviewer's
     * comment is shown. Statuses "3", "4" and "5" prefill and disable the rows and show a result
     * image and text.
     */
    private void showStatus(StartBusinessResponse.ModelBean bean) {
        if (bean == null) return;
        // Locks the three input rows for every status except "1" and "2", the only states in which
        // the user may still submit.
        if (!"1".equals(bean.passStatus) && !"2".equals(bean.passStatus)) {
            findViewById(R.id.legal_advisor_item).findViewById(R.id.et_content).setEnabled(false);

            findViewById(R.id.activity_time).findViewById(R.id.et_content).setEnabled(false);

            findViewById(R.id.total_sales).findViewById(R.id.et_content).setEnabled(false);
        }

        TextView vipPeopleUnmber = findViewById(R.id.vip_number).findViewById(R.id.et_content);
        vipPeopleUnmber.setText(String.valueOf(bean.vip));

        // Status "1" has nothing to show yet, so only the later states copy server values into the
        // rows.
        if (!"1".equals(bean.passStatus)) {
            TextView legalAdvisor = findViewById(R.id.legal_advisor_item).findViewById(R.id.et_content);
            legalAdvisor.setText(String.valueOf(bean.legalAdvisor));

            if (!TextUtils.isEmpty(bean.activityTime)) {
                TextView activity_time = findViewById(R.id.activity_time).findViewById(R.id.et_content);
                activity_time.setText(dateFormat.format(Long.valueOf(bean.activityTime)));
            }

            TextView total = findViewById(R.id.total_sales).findViewById(R.id.et_content);
            total.setText(NumberUtils.formatGroupedDecimal(bean.saleTotal));

        }

        if ("1".equals(bean.passStatus)) {
            progressLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            // Milliseconds until expiry; for example, an expiredtime 90000 ms past now gives left
            // = 90000. The value is negative once the deadline has passed.
            long left = bean.expiredtime - new Date().getTime();
            countdownTime.setText(DateUtil.formatDuration(left));

            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

        } else {
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            if ("2".equals(bean.passStatus)) {
                img.setImageResource(R.drawable.icon_cuxiao_failed);
                resultText.setText("「火红开业」提交内容已被驳回，请修改后重新提交");
                rejectTv.setText(bean.comment);
                rejectTv.setVisibility(View.VISIBLE);
            } else {
                if ("3".equals(bean.passStatus)) {
                    img.setImageResource(R.drawable.icon_cuxiao_audit_state);
                    resultText.setText("「火红开业」已提交，正在审核中");
                } else if ("4".equals(bean.passStatus)) {
                    img.setImageResource(R.drawable.icon_cuxiao_audit_state);
                    resultText.setText("「火红开业」通关失败");
                } else if ("5".equals(bean.passStatus)) {
                    img.setImageResource(R.drawable.icon_cuxiao_audit_state_sucess);
                    resultText.setText("「火红开业」已通关打卡完成");

                }
            }

            // Only the rejected state ("2") shows the bottom layout here; for any other status the
            // scroll view's padding is cleared instead.
            if (!"2".equals(bean.passStatus)) {
                scrollView.setPadding(0, 0, 0, 0);
            } else {
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            }

        }
    }

    private void initTitle() {
        mTitle.setText("火红开业");
        next.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        // Each form row is a layout with title and et_content children, so the labels are set
        // through the row id and then the child id.
        initTitle();
        TextView vipPeopleUnmber = findViewById(R.id.vip_number).findViewById(R.id.title);
        vipPeopleUnmber.setText("当前VIP人数");

        TextView legalAdvisor = findViewById(R.id.legal_advisor_item).findViewById(R.id.title);
        legalAdvisor.setText("理家顾问人数");


        TextView activity_time = findViewById(R.id.activity_time).findViewById(R.id.title);
        activity_time.setText("活动时间");


        TextView total = findViewById(R.id.total_sales).findViewById(R.id.title);
        total.setText("活动期间总销售额");

        // Total sales is typed with the system numeric keyboard with a decimal point, so the row's
        // finance_keyboard view is hidden.
        findViewById(R.id.total_sales).findViewById(R.id.finance_keyboard).setVisibility(View.INVISIBLE);
        TextView realPayment = findViewById(R.id.total_sales).findViewById(R.id.et_content);
        realPayment.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        legalAdvisorOptions.add("2");
        legalAdvisorOptions.add("3");
        legalAdvisorOptions.add("4");
        legalAdvisorOptions.add("5");

        // The advisor and date rows open pickers when tapped rather than relying on typed input.
        findViewById(R.id.legal_advisor_item).findViewById(R.id.et_content).setOnClickListener(v -> {
            showLegalAdvisorPicker(v);
        });

        findViewById(R.id.activity_time).findViewById(R.id.et_content).setOnClickListener(v -> {
            showActivityDatePicker(v);
        });

    }

    /**
     * Commit starts validation and upload; close returns RESULT_OK without submitting.
     */
    @OnClick({R.id.commit, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                submitData();
                break;
            case R.id.close:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_business;
    }


    @Override
    public void onDataCommitResult(BaseResponse response, String errorMsg) {
        // Model callbacks may arrive off the main thread, so the view work is posted with
        // runOnUiThread.
        runOnUiThread(() -> showCommitResult(response, errorMsg));
    }

    @Override
    public void onDataResult(StartBusinessResponse response, String errorMsg) {
        runOnUiThread(() -> applyStartBusinessData(response, errorMsg));
    }

    @Override
    protected void requestData() {
        // The progress dialog is hidden again in applyStartBusinessData on both success and
        // failure.
        showDialog();
        StartBusinessModel.doGetStartBusinessData(this);
    }

    /**
     * Only the first column is used: which = 1 selects "3".
     */
    private void onLegalAdvisorPicked(int which, int index1, int index2, View view) {
        TextView legalAdvisor = findViewById(R.id.legal_advisor_item).findViewById(R.id.et_content);
        legalAdvisor.setText(legalAdvisorOptions.get(which));
    }

    private void showLegalAdvisorPicker(View view) {
        KeyboardUtils.hideKeyboard(mActivity);
        // The picker reports three column indexes; the options list has a single column.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
                onLegalAdvisorPicked(options1, options2, options3, v))
                .setCancelColor(0xFF343434)
                .setSubmitColor(0xFF343434)
                .build();

        pickerView.setPicker(legalAdvisorOptions);
        pickerView.show();
    }

    private void onActivityDatePicked(Date date, View view) {
        // Kept so that submitData sends the picked date's milliseconds instead of the server's
        // activityTime.
        activityTime = date;
        TextView activity_time = findViewById(R.id.activity_time).findViewById(R.id.et_content);
        activity_time.setText(dateFormat.format(date));
    }

    private void showActivityDatePicker(View view) {
        KeyboardUtils.hideKeyboard(mActivity);
        // year, month and day only
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        new TimePickerBuilder(mActivity, (date1, v) -> {
            onActivityDatePicked(date1, v);
        }).setSubmitColor(0xFF343434)
                .setCancelColor(0xFF343434)
                .setType(type)
                .build()
                .show();
    }

    /**
     * Used as the confirmation dialog's button listener; the clicked view is ignored.
     */
    private void finishWithResult(View view) {
        setResult(RESULT_OK);
        finish();
    }

    private void showCommitResult(BaseResponse response, String errorMsg) {
        // The reply can arrive after the screen has started finishing, and touching dialogs then
        // is skipped.
        if (isFinishing()) return;
        hideDialog();
        if (response != null && response.success) {
            ExtendedDialogBuilder dialogBuilder = new ExtendedDialogBuilder(this);
            // The rejected state ("2") gets a resubmission message and other states a completion
            // message; with no loaded model the dialog shows only its button.
            if (model != null) {
                if ("2".equals(model.passStatus)) {
                    dialogBuilder.setTitle("提交成功");
                    dialogBuilder.setMessage("修改内容已成功提交，\n请等待再次审核");
                } else {
                    dialogBuilder.setTitle("恭喜您");
                    dialogBuilder.setMessage("「火红开业」已全部完成提交");
                }
            }
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeText("确定");
            dialogBuilder.setNegativeListener(this::finishWithResult);
            dialogBuilder.create().show();
        } else {
            // On a null or unsuccessful response, the model's errorMsg is shown as a toast.
            ToastUtils.showShortToast(errorMsg);
        }
    }

    private void applyStartBusinessData(StartBusinessResponse response, String errorMsg) {
        if (isFinishing())
            return;

        hideDialog();
        if (response != null && response.success) {
            // model is replaced only on success, so a failed reload leaves the previous state in
            // place.
            model = response.model;
            if (model != null) {
                if ("2".equals(model.passStatus)) {
                    resubmitRequired = true;
                }
            }
            showStatus(model);
        } else {
            ToastUtils.showShortToast(errorMsg);
        }
    }


}
