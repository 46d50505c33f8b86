package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.fennovik.biz.R;

/**
 *
 * 弹框的进度条类
 */

public class ProgressDialogHelper {
    /**
     * Only the latest dialog is kept; each showProgress replaces it, and dismissProgress and
     * setProgress act on that one.
     */
    private ProgressDialog dialog;
    private Context context;

    /**
     * Instantiates a new Progress dialog helper.
     *
     * @param context the context
     */
    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * 取消显示进度
     */
    public void dismissProgress() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 更新进度
     * @param progress the progress
     */
    public void setProgress(int progress) {
        // Ignored until showProgress has run; ProgressDialog's default maximum is 100.
        if (dialog != null) dialog.setProgress(progress);
    }

    /**
     * 开始显示进度
     */
    public void showProgress() {
        dismissProgress();
        //创建ProgressDialog对象
        dialog = new ProgressDialog(context);
        // 设置图标，进度条风格为水平的
        dialog.setIcon(R.mipmap.ic_main);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置不可取消
        dialog.setCancelable(false);
        //设置ProgressDialog 标题
        dialog.setTitle("版本更新");
        // 设置ProgressDialog 提示信息
        dialog.setMessage("下载进度");
        //设置点击空白区域是否关闭
        dialog.setCanceledOnTouchOutside(false);
        // 显示
        dialog.show();
    }
}
