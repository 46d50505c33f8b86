/*
 * Shows a titled list of prize groups in a platform Dialog with a close button. The constructor
 * copies the given data into its own list, inflates the layout, and binds the title, a vertical
 * list and its adapter. show() displays the dialog only when it is not already showing.
 */
package app.cart.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MemberPrizeGroupAdapter
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.MemberPrizeGroup

class PrizeListDialog(mContext: Context, c: String?, dataList: List<MemberPrizeGroup.ModelsDTO>) {
    private val context: Context = mContext
    private val dialog: Dialog = Dialog(mContext, R.style.common_customDialog)
    private val title: String? = c
    /**
     * Filled with a copy of dataList, so later additions or removals in the caller's list do not
     * reach the adapter.
     */
    private val items: ArrayList<MemberPrizeGroup.ModelsDTO> = arrayListOf()

    init {
        dialog.setContentView(R.layout.dialog_prize_list)
        dialog.setCanceledOnTouchOutside(false)
        items.addAll(dataList)
        bindViews()
    }

    private fun bindViews() {
        dialog.findViewById<View>(R.id.close)?.setOnClickListener(this::onCloseClick)
        // A null title shows as empty.
        dialog.findViewById<TextView>(R.id.title)?.text = title ?: ""
        dialog.findViewById<RecyclerView>(R.id.list)?.let { list ->
            list.layoutManager = LinearLayoutManager(context)
            val adapter = MemberPrizeGroupAdapter().apply {
                openLoadAnimation(1)
                // With false, the load animation plays each time an item is bound, not only on its
                // first appearance.
                isFirstOnly(false)
                openLoadAnimation(1)
                addData(items)
            }
            list.adapter = adapter
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    fun show() {
        // Unlike ConfirmDialog, an exception from show() is not caught here.
        if (!dialog.isShowing) dialog.show()
    }
}
