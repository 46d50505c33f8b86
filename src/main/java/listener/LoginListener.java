package listener;

import com.fennovik.biz.entity.login.LoginInfoRsp;

/** Told the login result: response is null when the login failed, msg says why. */
public interface LoginListener {
    void onLoginResult(LoginInfoRsp response, String msg);
}
