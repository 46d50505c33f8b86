/*
 * Lists action models with their title, enrolment count and status, and tapping a row's card opens
 * the invitation screen for that action. convert registers the card as a child-click view, and the
 * listener set up in init receives those clicks, so both are needed for the tap to navigate.
 */
package app.adapter

import android.content.Intent
import com.fennovik.biz.R
import com.fennovik.biz.entity.member.StoreScheduleBean
import com.fennovik.biz.ui.activities.ActionInvitationActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ActionAdapter(layoutResId: Int) :
    BaseQuickAdapter<StoreScheduleBean.ActionModel, BaseViewHolder>(layoutResId) {
    private var storeName: String? = null

    init {
        // The listener finds the clicked row by adapter position and passes that action's id under
        // the "intent_data" extra.
        setOnItemChildClickListener { adapter, view, position ->
            val model: StoreScheduleBean.ActionModel? = data[position]
            if (model != null && view.context != null) {
                val intent = Intent(view.context, ActionInvitationActivity::class.java)
                intent.putExtra("intent_data", model.id)
                view.context.startActivity(intent)
            }
        }
    }

    override fun convert(holder: BaseViewHolder?, model: StoreScheduleBean.ActionModel?) {
        if (holder == null || model == null)return
        holder.setText(R.id.title, model.title)
        holder.setText(R.id.number, model.enrollNum)
        holder.setText(R.id.status, model.status)
        holder.addOnClickListener(R.id.card)
    }

    fun setStoreName(storeName: String?) {
        this.storeName = storeName
    }
}
