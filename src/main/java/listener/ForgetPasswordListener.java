package listener;

import com.fennovik.biz.entity.login.ForgetPwInfoRsp;

/** Told the phone number a forgotten password is reset through: response is null on failure. */
public interface ForgetPasswordListener {
    void onForgetPasswordResult(ForgetPwInfoRsp response, String msg);
}
