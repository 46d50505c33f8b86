/*
 * Receives the push SDK's operation results through one lazily created instance. Each of the four
 * callbacks passes a label for its operation to tell, which branches on the error code. Code 0 is
 * logged at debug level with the sequence number. Any other code is logged as an error and shown
 * in a short toast with the code.
 */
package push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import app.util.ToastUtils;
import common.Logger;

/**
 * Tells the results of the push service's alias, tag and mobile-number operations: each is logged,
 * a failure is also shown as a toast.
 */
public class TipDialog {

    private static TipDialog instance;

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized TipDialog getInstance() {
        if (instance == null) {
            instance = new TipDialog();
        }
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        // Only the alias label carries the value involved. The other labels name just the
        // operation.
        tell("别名" + message.getAlias(), message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        tell("标签", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        tell("标签查询", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        tell("手机号", message);
    }

    private void tell(String operation, JPushMessage message) {
        // The context arguments of the callbacks are not needed here, since the toast is raised
        // without one.
        if (message.getErrorCode() == 0) {
            Logger.debug("TipDialog", operation + "设置成功, sequence=" + message.getSequence());
        } else {
            Logger.error("TipDialog", operation + "设置失败, errorCode=" + message.getErrorCode());
            ToastUtils.showShortToast(operation + "设置失败(" + message.getErrorCode() + ")");
        }
    }
}
