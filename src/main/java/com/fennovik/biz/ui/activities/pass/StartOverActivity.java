/*
 * Runs the break-even estimate form for the "启动会" step, loads its server state and submits the
 * filled-in figures. requestData asks StartOverModel for the saved record. onDataResult stores it
 * in model, and bindModel shows either a countdown or a status result with the saved, usually
 * locked, values. While the user types, three TextWatchers chain: total furniture cost gives
 * monthly depreciation, the five monthly costs give the fee total and break-even point, and the
 * fee total plus the profit target give the sales target. submitStartOver checks each row in a
 * fixed order and posts a fresh ModelBean, and onDataCommitResult shows a closing dialog.
 */
package com.fennovik.biz.ui.activities.pass;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.storepass.StartOverResponse;
import com.fennovik.biz.model.storepass.StartOverModel;

import app.dialog.ExtendedDialogBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import utils.KeyboardUtils;

import app.util.DateUtil;
import app.util.NumberUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * Both listener callbacks post their work to the UI thread with runOnUiThread and drop the result
 * if the activity is already finishing.
 */
public class StartOverActivity extends BaseActivity implements StartOverModel.StartOverListener, StartOverModel.CommitStartOverListener {
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.next)
    LinearLayout next;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.result_layout)
    RelativeLayout resultLayout;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * The last record loaded by onDataResult. onDataCommitResult reads its passStatus to pick the
     * dialog wording, so it stays null if loading failed.
     */
    StartOverResponse.ModelBean model;
    @BindView(R.id.reject_tv)
    TextView rejectTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Raw row texts that the watchers read on every change, kept as fields only between parsing
     * steps.
     */
    private String feeTotalText, furnitureDiscountText, monthRentText, hccWageText,
            materialFeeText, utilityFeeText, profitTargetText;
    /**
     * Parsed row values. Empty text becomes 0.00, and a parse failure leaves the earlier value in
     * place.
     */
    private double feeTotal, furnitureDiscount, monthRent, hccWage, materialFee, utilityFee, profitTarget, breakevenPoint;

    /**
     * Scratch references that each readRequiredText call overwrites, so they only describe the row
     * read last.
     */
    private TextView titleView;
    private TextView valueView;

    /**
     * Each form row is an included layout with child ids title, value and line. The row is found
     * by its own id first, then the child inside it.
     */
    private TextView findItemValue(int itemId) {
        return findViewById(itemId).findViewById(R.id.value);
    }

    private View findItemLine(int itemId) {
        return findViewById(itemId).findViewById(R.id.line);
    }

    /**
     * Returns the trimmed value text, or null after a toast naming the row's title. A lone "."
     * also counts as unfilled, so the Double.parseDouble calls in submitStartOver never get it.
     * For example, "  12.5 " returns "12.5".
     */
    private String readRequiredText(int itemId) {
        titleView = findViewById(itemId).findViewById(R.id.title);
        valueView = findViewById(itemId).findViewById(R.id.value);
        if (TextUtils.isEmpty(valueView.getText().toString().trim()) || ".".equals(valueView.getText().toString().trim())) {
            ToastUtils.showShortToast(titleView.getText().toString() + "未填写");
            return null;
        }
        return valueView.getText().toString().trim();
    }

    private TextView findItemTitle(int itemId) {
        return findViewById(itemId).findViewById(R.id.title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_over;
    }

    /**
     * Sets the row labels and input types and attaches the watchers. These watchers also fire
     * later, when bindModel fills the rows from the server.
     */
    @Override
    protected void initLayout() {
        initTitleBar();

        nameTv.setText("盈亏平衡点测算");

        findItemTitle(R.id.jp_renovationFurnitureCosts).setText("装修及家具总费用");
        findItemTitle(R.id.lp_renovationFurnitureDiscount).setText("装修及家具月均折旧额");
        findItemTitle(R.id.fp_monthRent).setText("专卖店月均租金");
        findItemTitle(R.id.sp_hccCount).setText("HCC人数");
        findItemTitle(R.id.hp_hccWage).setText("HCC每月总工资");
        findItemTitle(R.id.tp_materialFee).setText("月均物料费");
        findItemTitle(R.id.ap_utilityFee).setText("月均水电费、网络费、杂费");
        findItemTitle(R.id.nhjine).setText("费用合计");

        findItemTitle(R.id.jijia).setText("进货折扣");
        findItemTitle(R.id.me_breakevenPoint).setText("每月盈亏平衡点");
        findItemTitle(R.id.salatargetedittxt).setText("每月盈利目标");
        findItemTitle(R.id.saletargetedittxt).setText("每月销售目标");
        findItemTitle(R.id.targetedittxt).setText("开业前圈粉目标");
        findItemLine(R.id.saletargetedittxt).setVisibility(View.INVISIBLE);
        // The purchase discount is fixed. The 0.42 divisor in the watchers and the "58" sent on
        // submit assume this same 58%.
        findItemValue(R.id.jijia).setText("58%");
        findItemLine(R.id.targetedittxt).setVisibility(View.INVISIBLE);

        // Allows digits and one decimal point. The text is still parsed inside try blocks because
        // it can be only "." while typing.
        findItemValue(R.id.jp_renovationFurnitureCosts).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findItemValue(R.id.jp_renovationFurnitureCosts).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String valueText = s.toString();
                    // Clearing the field counts as 0, so the depreciation row shows 0.00. For
                    // example, 4800 gives 200.
                    double value = !TextUtils.isEmpty(valueText) ? Double.parseDouble(valueText) : 0.00;
                    // Monthly depreciation: total cost spread over 24 months
                    findItemValue(R.id.lp_renovationFurnitureDiscount).setText(NumberUtils.formatTwoDecimals(value / 24));
                } catch (NumberFormatException e) {
                    // Text that can't be parsed, such as ".", leaves the depreciation row
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
        findItemValue(R.id.fp_monthRent).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The HCC count is picked from fixed options 2 to 5, never typed. That lets
        // submitStartOver parse it with Integer.parseInt.
        final List<String> hccPersonCount = new ArrayList<>();
        hccPersonCount.add(String.valueOf(2));
        hccPersonCount.add(String.valueOf(3));
        hccPersonCount.add(String.valueOf(4));
        hccPersonCount.add(String.valueOf(5));
        // Tapping the HCC count row opens the picker instead of a keyboard.
        findViewById(R.id.sp_hccCount).findViewById(R.id.value).setOnClickListener((view) -> showHccCountPicker(hccPersonCount, view));
        findItemValue(R.id.hp_hccWage).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findItemValue(R.id.tp_materialFee).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findItemValue(R.id.ap_utilityFee).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The derived depreciation row is watched like the four typed costs, so editing the
        // furniture total also updates the fee total and break-even point.
        findItemValue(R.id.lp_renovationFurnitureDiscount).addTextChangedListener(inputWatcher);
        findItemValue(R.id.fp_monthRent).addTextChangedListener(inputWatcher);
        findItemValue(R.id.hp_hccWage).addTextChangedListener(inputWatcher);
        findItemValue(R.id.tp_materialFee).addTextChangedListener(inputWatcher);
        findItemValue(R.id.ap_utilityFee).addTextChangedListener(inputWatcher);
        findItemValue(R.id.salatargetedittxt).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The fee total is written by inputWatcher, so a change to any cost also reaches the sales
        // target through this watcher.
        findItemValue(R.id.nhjine).addTextChangedListener(feeWatcher);
        findItemValue(R.id.salatargetedittxt).addTextChangedListener(feeWatcher);
        // Whole numbers only, matching the Integer.parseInt of this row in submitStartOver.
        findItemValue(R.id.targetedittxt).setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    private void initTitleBar() {
        mTitle.setText("启动会");
        next.setVisibility(View.GONE);
    }


    /**
     * Recomputes the fee total and break-even point from all five cost rows, whichever row
     * changed.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            furnitureDiscountText = findItemValue(R.id.lp_renovationFurnitureDiscount).getText().toString();
            monthRentText = findItemValue(R.id.fp_monthRent).getText().toString();
            hccWageText = findItemValue(R.id.hp_hccWage).getText().toString();
            materialFeeText = findItemValue(R.id.tp_materialFee).getText().toString();
            utilityFeeText = findItemValue(R.id.ap_utilityFee).getText().toString();
            try {
                // An empty row counts as 0.00, so partial input still gives a running total.
                furnitureDiscount = !TextUtils.isEmpty(furnitureDiscountText) ? Double.parseDouble(furnitureDiscountText) : 0.00;
                monthRent = !TextUtils.isEmpty(monthRentText) ? Double.parseDouble(monthRentText) : 0.00;
                hccWage = !TextUtils.isEmpty(hccWageText) ? Double.parseDouble(hccWageText) : 0.00;
                materialFee = !TextUtils.isEmpty(materialFeeText) ? Double.parseDouble(materialFeeText) : 0.00;
                utilityFee = !TextUtils.isEmpty(utilityFeeText) ? Double.parseDouble(utilityFeeText) : 0.00;

                // For example, depreciation 2000, rent 8000, wage 6000, material 500 and utility
                // 500 give 17000.00, and the break-even point is 17000 / 0.42 ≈ 40476.19.
                findItemValue(R.id.nhjine).setText(NumberUtils.formatTwoDecimals(furnitureDiscount + monthRent + hccWage + materialFee + utilityFee));
                // Break-even point: total monthly cost divided by the 42% margin left after the 58% purchase discount
                breakevenPoint = (furnitureDiscount + monthRent + hccWage + materialFee + utilityFee) / 0.42;
                findItemValue(R.id.me_breakevenPoint).setText(NumberUtils.formatTwoDecimals(breakevenPoint));
            } catch (NumberFormatException e) {
                // If any row fails to parse, neither the total nor the break-even point is
                // updated. Values parsed before the failure still overwrite their fields.
                e.printStackTrace();
            }

        }
    };

    /**
     * Derives the monthly sales target as (fee total + profit target) / 0.42.
     */
    TextWatcher feeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            feeTotalText = findItemValue(R.id.nhjine).getText().toString();
            profitTargetText = findItemValue(R.id.salatargetedittxt).getText().toString();
            try {
                feeTotal = !TextUtils.isEmpty(feeTotalText) ? Double.parseDouble(feeTotalText) : 0.00;
                profitTarget = !TextUtils.isEmpty(profitTargetText) ? Double.parseDouble(profitTargetText) : 0.00;
                // For example, a fee total of 17000 and a profit target of 4000 give 21000 / 0.42
                // = 50000.00.
                findItemValue(R.id.saletargetedittxt).setText(NumberUtils.formatTwoDecimals((feeTotal + profitTarget) / 0.42));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    protected void requestData() {
        // The dialog is hidden in onDataResult on both success and failure.
        showDialog();
        StartOverModel.doGetStartOverData(this);
    }

    /**
     * Renders the loaded record by passStatus. Status "1" shows only the countdown and leaves the
     * rows as typed, while every other status fills all rows from the record.
     */
    private void bindModel(StartOverResponse.ModelBean model) {
        if (model == null) return;

        if ("1".equals(model.passStatus)) {
            progressLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            // Remaining time in milliseconds until expiredtime, compared with the device clock.
            long duraTime = model.expiredtime - new Date().getTime();
            countdownTime.setText(DateUtil.formatDuration(duraTime));
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            // "2" means rejected and also shows the reviewer's comment, "3" means under review,
            // "4" means failed and "5" means complete. Any other value keeps the layout's default
            // image and text.
            if ("2".equals(model.passStatus)) {

                img.setImageResource(R.mipmap.cuowu);
                resultText.setText("「启动会」提交内容已被驳回，请修改后重新提交");

                rejectTv.setText(model.comment);
                rejectTv.setVisibility(View.VISIBLE);

            } else if ("3".equals(model.passStatus)) {
                img.setImageResource(R.mipmap.fahuizhong);
                resultText.setText("「启动会」已提交，正在审核中");
            } else if ("4".equals(model.passStatus)) {
                img.setImageResource(R.mipmap.fahuizhong);
                resultText.setText("「启动会」通关失败");
            } else if ("5".equals(model.passStatus)) {
                img.setImageResource(R.mipmap.chenggong);
                resultText.setText("「启动会」已通关打卡完成");
            }

            // Each setText here fires the watchers attached in initLayout, which recompute the
            // derived rows from partly filled data. The order keeps every derived row
            // (depreciation, fee total, break-even, sales target) set after its inputs, so the
            // server's own value is what remains shown.
            findItemValue(R.id.jp_renovationFurnitureCosts).setText(StringUtils.objectToString(model.renovationFurnitureCosts));
            findItemValue(R.id.lp_renovationFurnitureDiscount).setText(StringUtils.objectToString(model.renovationFurnitureDiscount));
            findItemValue(R.id.fp_monthRent).setText(StringUtils.objectToString(model.monthRent));
            findItemValue(R.id.sp_hccCount).setText(StringUtils.objectToString(model.hccCount));
            findItemValue(R.id.hp_hccWage).setText(StringUtils.objectToString(model.hccWage));
            findItemValue(R.id.tp_materialFee).setText(StringUtils.objectToString(model.materialFee));
            findItemValue(R.id.ap_utilityFee).setText(StringUtils.objectToString(model.utilityFee));
            findItemValue(R.id.nhjine).setText(StringUtils.objectToString(model.feeTotal));
            findItemValue(R.id.jijia).setText("58%");
            findItemValue(R.id.me_breakevenPoint).setText(StringUtils.objectToString(model.breakevenPoint));
            findItemValue(R.id.salatargetedittxt).setText(StringUtils.objectToString(model.profitTarget));
            findItemValue(R.id.saletargetedittxt).setText(StringUtils.objectToString(model.saleTarget));
            findItemValue(R.id.targetedittxt).setText(StringUtils.objectToString(model.vipTarget));
            // Only a rejected record ("2") stays editable and shows the bottom layout for
            // resubmitting. Every other status disables all rows and clears the scroll view's
            // padding.
            if (!("2".equals(model.passStatus))) {
                findItemValue(R.id.jp_renovationFurnitureCosts).setEnabled(false);
                findItemValue(R.id.lp_renovationFurnitureDiscount).setEnabled(false);
                findItemValue(R.id.fp_monthRent).setEnabled(false);
                findItemValue(R.id.sp_hccCount).setEnabled(false);
                findItemValue(R.id.hp_hccWage).setEnabled(false);
                findItemValue(R.id.tp_materialFee).setEnabled(false);
                findItemValue(R.id.ap_utilityFee).setEnabled(false);
                findItemValue(R.id.nhjine).setEnabled(false);
                findItemValue(R.id.jijia).setEnabled(false);
                findItemValue(R.id.me_breakevenPoint).setEnabled(false);
                findItemValue(R.id.salatargetedittxt).setEnabled(false);
                findItemValue(R.id.saletargetedittxt).setEnabled(false);
                findItemValue(R.id.targetedittxt).setEnabled(false);
                scrollView.setPadding(0, 0, 0, 0);
            } else {
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Back also returns RESULT_OK, the same result as a successful submit.
     */
    @OnClick({R.id.commit, R.id.back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.commit:
                submitStartOver();
                break;
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Checks rows top to bottom and stops at the first problem with a toast, so nothing is sent
     * until every row passes. The limits are: furniture ≤ 100000, rent ≤ 50000, wage ≤ 20000,
     * material and utility each 200–5000, profit target ≤ 50000, and pre-opening fan target
     * 200–2000. Derived rows only need to be non-empty.
     */
    private void submitStartOver() {

        // A fresh bean is built, so fields the form doesn't set keep their defaults instead of
        // values from the loaded record.
        StartOverResponse.ModelBean model = new StartOverResponse.ModelBean();
        String lbfyjz = readRequiredText(R.id.jp_renovationFurnitureCosts);
        if (TextUtils.isEmpty(lbfyjz)) return;
        if (Double.parseDouble(lbfyjz) > 100000) {
            ToastUtils.showShortToast("装修及家具总费用不能超过100000");
            return;
        }
        model.renovationFurnitureCosts = lbfyjz;
        String lbzkyzj = readRequiredText(R.id.lp_renovationFurnitureDiscount);
        if (TextUtils.isEmpty(lbzkyzj)) return;
        model.renovationFurnitureDiscount = lbzkyzj;
        String yjfy = readRequiredText(R.id.fp_monthRent);
        if (TextUtils.isEmpty(yjfy)) return;
        if (Double.parseDouble(yjfy) > 50000) {
            ToastUtils.showShortToast("专卖店月均租金不能超过50000");
            return;
        }
        model.monthRent = yjfy;
        String hccRenshu = readRequiredText(R.id.sp_hccCount);
        if (TextUtils.isEmpty(hccRenshu)) return;
        // The count always comes from the picker's whole-number options, unless bindModel filled
        // it from the server.
        model.hccCount = Integer.parseInt(hccRenshu);
        String hccYuegongzi = readRequiredText(R.id.hp_hccWage);
        if (TextUtils.isEmpty(hccYuegongzi)) return;
        if (Double.parseDouble(hccYuegongzi) > 20000) {
            ToastUtils.showShortToast("HCC每月总工资不能超过20000");
            return;
        }
        model.hccWage = hccYuegongzi;
        String zikong = readRequiredText(R.id.tp_materialFee);
        if (TextUtils.isEmpty(zikong)) return;
        if (Double.parseDouble(zikong) > 5000) {
            ToastUtils.showShortToast("月均物料费不能超过5000");
            return;
        }
        if (Double.parseDouble(zikong) < 200) {
            ToastUtils.showShortToast("月均物料费不能低于200");
            return;
        }
        model.materialFee = zikong;
        String qita = readRequiredText(R.id.ap_utilityFee);
        if (TextUtils.isEmpty(qita)) return;
        if (Double.parseDouble(qita) > 5000) {
            ToastUtils.showShortToast("月均水电费、网络费、杂费不能超过5000");
            return;
        }
        if (Double.parseDouble(qita) < 200) {
            ToastUtils.showShortToast("月均水电费、网络费、杂费不能低于200");
            return;
        }
        model.utilityFee = qita;
        String nhjine = readRequiredText(R.id.nhjine);
        if (TextUtils.isEmpty(nhjine)) return;
        model.feeTotal = nhjine;
        // Sent as "58" to match the fixed 58% shown in the discount row.
        model.pDiscountvalue = "58";
        String zdykzxjd = readRequiredText(R.id.me_breakevenPoint);
        if (TextUtils.isEmpty(zdykzxjd)) return;
        model.breakevenPoint = zdykzxjd;
        String mytargetedittxt = readRequiredText(R.id.salatargetedittxt);
        if (TextUtils.isEmpty(mytargetedittxt)) return;
        if (Double.parseDouble(mytargetedittxt) > 50000) {
            ToastUtils.showShortToast("每月盈利目标不能超过50000");
            return;
        }
        model.profitTarget = mytargetedittxt;
        String saletargetedittxt = readRequiredText(R.id.saletargetedittxt);
        if (TextUtils.isEmpty(saletargetedittxt)) return;
        model.saleTarget = saletargetedittxt;
        String targetedittxt = readRequiredText(R.id.targetedittxt);
        if (TextUtils.isEmpty(targetedittxt)) return;
        if (Double.parseDouble(targetedittxt) < 200) {
            ToastUtils.showShortToast("开业前圈粉目标不能低于200");
            return;
        }
        if (Double.parseDouble(targetedittxt) > 2000) {
            ToastUtils.showShortToast("开业前圈粉目标不能高于2000");
            return;
        }
        // The row accepts whole numbers only, so this parse matches the range just checked.
        model.vipTarget = Integer.parseInt(targetedittxt);
        // Marks the payload as a submission.
        model.isCommit = 1;
        showDialog();
        StartOverModel.doPostStartOverData(this, model);
    }

    @Override
    public void onDataResult(final StartOverResponse response, final String tipMsg) {
        runOnUiThread(() -> {
            if (isFinishing()) return;
            hideDialog();
            if (response != null && response.success) {
                StartOverActivity.this.model = response.model;
                bindModel(model);
            } else {
                ToastUtils.showShortToast(tipMsg);
            }
        });
    }

    @Override
    public void onDataCommitResult(final BaseResponse response, final String tipMsg) {
        runOnUiThread(() -> {
            if (isFinishing()) return;
            hideDialog();
            if (response != null && response.success) {
                ExtendedDialogBuilder builder = new ExtendedDialogBuilder(StartOverActivity.this);
                if (StartOverActivity.this.model != null && "2".equals(StartOverActivity.this.model.passStatus)) {
                    builder.setTitle("提交成功");
                    builder.setMessage("修改内容已成功提交，\n请等待再次审核");
                } else {
                    builder.setTitle("恭喜您");
                    builder.setMessage("「启动会」已全部完成提交，\n下一步骤继续加油");
                }
                builder.setCancelable(false);
                builder.setNegativeText("确定");
                builder.setNegativeListener(view -> finishWithOk(view));
                builder.create().show();
            } else {
                ToastUtils.showShortToast(tipMsg);
            }
        });
    }

    /**
     * The view argument only matches the listener signature and is not used.
     */
    private void finishWithOk(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The keyboard is hidden first so it doesn't cover the picker while a cost row still has
     * focus.
     */
    private void showHccCountPicker(List<String> hccPersonCount, View view) {
        KeyboardUtils.hideSoftInput(mActivity);
        OptionsPickerView pickerView = new OptionsPickerBuilder(StartOverActivity.this, (returnOptions1, options2, options3, v) -> onPickerOptionSelected(hccPersonCount, returnOptions1, options2, options3, v))
                .setCancelColor(0xFF343434).setSubmitColor(0xFF343434).build();
        pickerView.setPicker(hccPersonCount);
        pickerView.show();
    }

    /**
     * The list has one level, so only option1 is used. It indexes straight into the same list
     * shown in the picker.
     */
    private void onPickerOptionSelected(List<String> dataList, int option1, int option2, int option3, View v) {
        findItemValue(R.id.sp_hccCount).setText(dataList.get(option1));
    }
}
