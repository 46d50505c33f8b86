/*
 * Shows a titled dialog whose RecyclerView lists kit components through a BaseQuickAdapter.
 * setKitProducts replaces the adapter's rows and returns the dialog, so it can be chained before
 * show().
 */
package order

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.OrderDetailResponse.ModelBean.ProductsBean.KitProductVoListBean

/**
 * Lists the products a kit is made of: code and name, quantity per kit and quantity delivered.
 */
class KitDialog(context: Context, title: String?) {

    private val dialog: Dialog = Dialog(context, R.style.common_customDialog)
    private val adapter = object : BaseQuickAdapter<KitProductVoListBean, BaseViewHolder>(R.layout.item_kit_product) {
        override fun convert(helper: BaseViewHolder, item: KitProductVoListBean) {
            // A null code or name prints as empty: code A1 with no name gives "A1-".
            helper.setText(R.id.name_tex, (item.kitpCode ?: "") + "-" + (item.kitpName ?: ""))
            // A null quantity shows just "x".
            helper.setText(R.id.sum_tex, "x" + (item.quantity ?: ""))
            helper.setText(R.id.deliver_tex, "已发货：" + item.deliverQty)
        }
    }

    init {
        dialog.setContentView(R.layout.dialog_kit)
        dialog.findViewById<TextView>(R.id.title)?.text = title ?: ""
        dialog.findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        dialog.findViewById<View>(R.id.close_btn)?.setOnClickListener { dialog.dismiss() }
    }

    fun setKitProducts(list: List<KitProductVoListBean>?): KitDialog {
        // A null list becomes an empty one, clearing the rows. toMutableList copies, so later
        // changes to the caller's list do not reach the adapter.
        adapter.setNewData(list?.toMutableList() ?: mutableListOf())
        return this
    }

    fun show() {
        // Does nothing if the dialog is already showing.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
