package contract;

import com.fennovik.biz.entity.EmptyRsp;

/** Told whether the verification SMS went out: rsp is null on failure. */
public interface SmsCodeView {
    void onSmsCodeResult(EmptyRsp rsp, String msg);
}
