package listener;

import com.fennovik.biz.entity.EmptyRsp;

/**
 * Told whether the store's deposit is available: response is null on failure. Screens implement either name;
 * AccountActions calls onDepositResult.
 */
public interface EtupListener {
    default void onDepositResult(EmptyRsp response, String desc) {
        onEmptyResult(response, desc);
    }

    default void onEmptyResult(EmptyRsp response, String msg) {
    }
}
