package com.aomygod.tools.toast;

/** Another name for app.util.ToastUtils. */
public class ToastUtil extends app.util.ToastUtils {
}
