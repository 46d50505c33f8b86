package contract

import com.fennovik.biz.manager.bean.POSOrderDetailRes

/**
 * A screen showing retail orders: one order's detail (model) or a page of orders (models).
 */
interface OrderDetailView {
    fun onOrderDetailLoaded(res: POSOrderDetailRes?)
}
