package app.account

import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import callback.SuitProductCallback
import callback.SuitRecordCallback
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.SuitProductListRes
import com.fennovik.biz.manager.bean.SuitWaterListRes
import com.trello.rxlifecycle2.LifecycleTransformer
import contract.OrderDetailView
import loading.LoadingView

/**
 * The retail-order and suit-product requests the POS and inventory screens share. Replies come back
 * to the screen's callback; a reply arriving after the screen's lifecycle ended is dropped.
 */
class OrderShareHelper(private val transformer: LifecycleTransformer<*>?) {

    /** One order's detail (model) for the order screen. */
    fun share(view: OrderDetailView, orderCode: String?) {
        PosApi.getPosOrderDetail(orderCode, transformer, object : ResultCallback<POSOrderDetailRes> {
            override fun onSuccess(data: POSOrderDetailRes?) {
                view.onOrderDetailLoaded(data)
            }

            override fun onError(error: ApiError?) {
                view.onOrderDetailLoaded(null)
            }
        })
    }

    /**
     * A page of orders in one status: keyword is the maker, filterType the search field (0 mobile,
     * 1 member name, 2 member id, 3 product, 4 maker) and filterValue the text searched for.
     */
    fun loadOrders(view: OrderDetailView, status: Int, page: Int, keyword: String?, filterType: Int?, filterValue: String?) {
        PosApi.getPosOrderList(status, page, keyword, filterType, filterValue, transformer, object : ResultCallback<POSOrderDetailRes> {
            override fun onSuccess(data: POSOrderDetailRes?) {
                view.onOrderDetailLoaded(data)
            }

            override fun onError(error: ApiError?) {
                view.onOrderDetailLoaded(null)
            }
        })
    }

    /** A page of the store's suit products, narrowed by search when one is given. */
    fun getSuitProductList(callback: SuitProductCallback, search: String?, page: Int) {
        PosApi.searchSuitProducts(search, page, transformer, object : ResultCallback<SuitProductListRes> {
            override fun onSuccess(data: SuitProductListRes?) {
                callback.onSuitProductListLoaded(data)
            }

            override fun onError(error: ApiError?) {
                callback.onFailureState(error?.message ?: "", false)
                callback.onSuitProductListLoaded(null)
            }
        })
    }

    fun searchSuitProducts(callback: SuitProductCallback, key: String?, page: Int) = getSuitProductList(callback, key, page)

    /** One day's split sales of suit products (date yyyy-MM-dd). */
    fun getSuitWaterList(callback: SuitRecordCallback, date: String?, page: Int) {
        PosApi.getSalesEntryList(date, page, transformer, object : ResultCallback<SuitWaterListRes> {
            override fun onSuccess(data: SuitWaterListRes?) {
                callback.onSuitWaterListLoaded(data)
            }

            override fun onError(error: ApiError?) {
                callback.onSuitWaterListLoaded(null)
            }
        })
    }

    /**
     * The suit product a scanned code belongs to: type "1" a bar code, "2" a unique (QR) code;
     * codetype carries the QR code's direct flag.
     */
    fun getProductByCode(view: LoadingView, code: String?, type: String?, codetype: String?) {
        PosApi.scanItemInventory(code, type, codetype, transformer, object : ResultCallback<ItemInventoryByCodeResponse> {
            override fun onSuccess(data: ItemInventoryByCodeResponse?) {
                view.onInventoryLoaded(data)
            }

            override fun onError(error: ApiError?) {
                view.onFailureState(error?.message ?: "", false)
            }
        })
    }
}
