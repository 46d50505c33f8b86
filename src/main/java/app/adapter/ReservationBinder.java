/*
 * Fills one reservation card per ActionMembersBean.ReservationItem by copying its fields into text
 * views; every bind overwrites each of them.
 */
package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.ActionMembersBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReservationBinder extends BaseQuickAdapter<ActionMembersBean.ReservationItem, BaseViewHolder> {

    public ReservationBinder(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionMembersBean.ReservationItem item) {
        helper.setText(R.id.topic, item.title);
        helper.setText(R.id.memberName, item.name);
        helper.setText(R.id.memberPhone, item.mobile);
        // Prefixing the empty string turns num into text, so the CharSequence overload of setText
        // is used instead of the one that reads an int as a string resource id.
        helper.setText(R.id.moneytag, "" + item.num);
        helper.setText(R.id.reserveInfo, item.intention);
        helper.setText(R.id.reserveSection, item.sessionTime);

    }
}
