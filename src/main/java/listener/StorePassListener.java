package listener;

import com.fennovik.biz.entity.etup.EtupStoreRsp;

/**
 * Told the store's eTUP information: response is null on failure. Screens implement either name; AccountActions
 * calls onEtupStoreResult.
 */
public interface StorePassListener {
    default void onEtupStoreResult(EtupStoreRsp response, String desc) {
        onStoreResult(response, desc);
    }

    default void onStoreResult(EtupStoreRsp response, String msg) {
    }
}
