package com.fennovik.biz.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.drabetia.common.view.MaxHeightRecyclerView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.etup.LockStockRequest
import com.fennovik.biz.entity.etup.LockStockRsp
import com.fennovik.biz.entity.etup.UpdateLockStockRsp
import com.fennovik.biz.model.EtupGoodsModel
import app.adapter.LockStockAdapter
import app.config.BaseInfo
import app.util.JsonUtils
import app.util.ToastUtils

/**
 * Edits the locked stock quantities for one goods item. It loads the current entries with
 * EtupGoodsModel, lets the adapter collect edits, and submits them. The goods id and stock type
 * come from the intent in initLayout. requestData then shows a progress dialog and fetches the
 * list, and doGetLockStock fills the adapter. On submit, the adapter's edited entries are copied
 * into a LockStockRequest. A successful save returns the response as JSON to the caller with
 * result code 4 and closes the screen.
 */
class LockStockActivity : BaseActivity(), EtupGoodsModel.GetLockStockListener, EtupGoodsModel.UpdateLockStockListener {
    private var goodsId: Long = 0
    private var lockStockAdapter: LockStockAdapter? = null
    /**
     * Comes from the intent_type extra, defaulting to 1. It picks which list is loaded and sets
     * the stockFlag that is sent.
     */
    private var stockType = 1

    override fun doGetLockStock(rsp: LockStockRsp?, error: String?) {
        runOnUiThread(Runnable {
            hideDialog()
            if (rsp == null) {
                ToastUtils.showShortToast(error)
            } else {
                val models = rsp.models
                if (models != null && models.size > 0) {
                    // Replaces the adapter data only when the server returns entries, so an empty
                    // result leaves the current rows in place.
                    lockStockAdapter!!.setNewData(models)
                }
            }
        })
    }

    override fun doUpdateLockStock(rsp: UpdateLockStockRsp?, error: String?) {
        runOnUiThread(Runnable {
            hideDialog()
            if (rsp != null && rsp.success) {
                ToastUtils.showShortToast("保存成功")
                val result = Intent()
                result.putExtra("goods_lock_stock_item", JsonUtils.toPrettyJson(rsp))
                // The caller reads "goods_lock_stock_item" as pretty-printed JSON of the whole
                // update response, under result code 4 rather than RESULT_OK.
                setResult(4, result)
                finish()
            } else {
                ToastUtils.showShortToast(error)
            }
        })
    }

    override fun initLayout() {
        goodsId = intent.getLongExtra("goods_id", 0)
        stockType = intent.getIntExtra("intent_type", 1)
        val recyclerView = findViewById<MaxHeightRecyclerView>(R.id.recyclerview)
        if (recyclerView != null) {
            recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
            lockStockAdapter = LockStockAdapter(R.layout.item_lock_stock)
            recyclerView.adapter = lockStockAdapter
        }
    }

    @OnClick(R.id.goto_return, R.id.submit)
    fun onClick(view: View){
        when (view.id) {
            R.id.submit -> {
                // Leaves silently if the adapter was never created. The returned collection is
                // indexed with size() and valueAt().
                val stockList = lockStockAdapter?.getGoodsStocks() ?: return
                if (stockList.size() == 0){
                    ToastUtils.showShortToast("无可提交数据")
                    return
                }

                val updateRequest = LockStockRequest()
                updateRequest.goodsId = goodsId.toLong()
                updateRequest.storeCode = BaseInfo.getInstance().getStoreCode()
                // Only 0 maps to "0". Every other value, such as 1 or 2, sends "1".
                updateRequest.stockFlag = if(stockType == 0)"0" else "1"
                val itemList = ArrayList<UpdateLockStockRsp.GoodsStock>()

                // Copies the entries in index order from 0 to size-1 into a plain list, because
                // the request field takes an ArrayList of GoodsStock.
                var itemIndex = 0
                val itemCount: Int = stockList.size()
                while (itemIndex < itemCount) {
                    val key: UpdateLockStockRsp.GoodsStock =
                        stockList.valueAt(itemIndex)
                    itemList.add(key)
                    ++itemIndex
                }

                updateRequest.goodsStock = itemList
                //提交数据
                showDialog()
                EtupGoodsModel.updateLockStockList(this, updateRequest)
            }
            R.id.goto_return -> finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen flags are set before super.onCreate, so they are already on the window
        // while the base class's creation logic runs.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }


    override fun requestData() {
        showDialog()
        EtupGoodsModel.doGetLockStockList(this, goodsId, stockType)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lock_stock
    }
}
