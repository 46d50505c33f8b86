/*
 * Lets a user type a product code by hand and submit it as a sale entry, showing the outcome as a
 * dialog or a toast. The right title-bar action reads the code, hides the keyboard, shows loading
 * and posts the code through SaleEnterNewModel with a role id picked from SessionManager. The
 * model answers through onSaleScanResult, which moves to the UI thread before hiding loading and
 * choosing between a success dialog and an error toast.
 */
package com.fennovik.biz.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.ToastUtils;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.saleenter.SaleEnterResponse;
import com.fennovik.biz.manager.SessionManager;
import com.fennovik.biz.model.SaleEnterNewModel;
import com.fennovik.biz.utils.ActivityCollector;
import com.fennovik.biz.widget.MessageDialog;

public class SaleEnterHandleActivity extends BaseActivity implements SaleEnterNewModel.SaleScanListener {


    @BindView(R.id.edittext_roducts_code)
    EditText codeEditText;

    @BindView(R.id.mRight_text)
    TextView mRightText;

    @BindView(R.id.mtitle)
    TextView mTitle;

    /**
     * Last code read from the edit field; it is kept between clicks, so if getText returned null
     * the previous value would be submitted again.
     */
    private String inputCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_enter_handle;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initLayout() {
        initTitleBar();
    }

    private void initTitleBar() {
        mRightText.setText("确定");
        mTitle.setText("手工录入");
    }

    @OnClick({R.id.mBack, R.id.mRight_next})
    public void onClick( View view) {
        switch (view.getId()){
            case R.id.mBack:
                // Deregisters from ActivityCollector before finishing so the collector no longer
                // tracks this screen.
                ActivityCollector.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.mRight_next:
                if(codeEditText.getText() != null){
                    inputCode = codeEditText.getText().toString();
                }
                if(!TextUtils.isEmpty(inputCode)){
                    // peekDecorView returns null when the window has no view yet, in which case
                    // there is no keyboard to hide.
                    if(getWindow().peekDecorView() != null){
                        InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    showLoading();
                    // Sales-role users submit under their sales role id and everyone else under
                    // the other role id; the last argument is passed as null.
                    if (SessionManager.getInstance().isSalesRole()) {
                        SaleEnterNewModel.doPostScanSaleEnter(this, SessionManager.getInstance().getSalesRoleId(), inputCode, null);
                    } else {
                        SaleEnterNewModel.doPostScanSaleEnter(this, SessionManager.getInstance().getOtherRoleId(), inputCode, null);
                    }
                }else {
                    ToastUtils.show("请输入产品唯一码 !");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCollector.getInstance().removeActivity(this);
        finish();
    }

    @Override
    public void onSaleScanResult(final SaleEnterResponse response, final String msg) {
        // The model may call back off the main thread, while hideLoading, toasts and dialogs need
        // the UI thread.
        runOnUiThread(() -> onScanResult(response, msg));
    }

    private void onScanResult(SaleEnterResponse response, String msg) {
        hideLoading();
        // A null response and a response with success false are both treated as failure, and msg
        // is shown as it is.
        if (response != null && response.success) {
            showScanSuccessDialog(response, msg);
        } else {
            ToastUtils.show(msg);
        }
    }

    private void showScanSuccessDialog(SaleEnterResponse response, String msg) {
        // A successful response without a model falls back to a toast with msg instead of a
        // dialog.
        if (response.model == null) {
            ToastUtils.show(msg);
            return;
        }

        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("录入成功");
        dialog.setContent("产品名称：" + response.model.productVO.productContentTitle);
        dialog.setSubContent("产品唯一码：" + response.model.productUniqueVO.productUniqueCode);
        dialog.setImageUrl(response.model.productVO.productImage);
        dialog.setShowClose(true);
        dialog.setPositiveText("继续录入");
        dialog.setNegativeText("退出");
        // Not cancelable, so back or a tap outside does not dismiss it.
        dialog.setCancelable(false);
        dialog.setPositiveListener(SaleEnterHandleActivity::onContinueEntry);
        dialog.setNegativeListener(this::exitActivity);
        dialog.create().show();
    }

    // Nothing to do: the user stays on this screen to enter another code.
    private static void onContinueEntry(View view) {
    }

    /**
     * Bound as the negative button's listener; it takes the clicked View to match that listener's
     * signature and only finishes the activity.
     */
    private void exitActivity(View view) {
        finish();
    }
}
