package loading

import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse

/**
 * A screen waiting for a scanned product: the product found, or the reason none was.
 */
interface LoadingView {
    fun onInventoryLoaded(resp: ItemInventoryByCodeResponse?)

    fun onFailureState(msg: String, retry: Boolean)
}
