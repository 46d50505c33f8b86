/*
 * Binds each RemindMemberRsp.ModelDTO to one list row: name and mobile are copied into text views,
 * the date line shows a formatted install date or is hidden, and the call view is registered as a
 * child-click target so taps reach the adapter's item-child listener.
 */
package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.RemindMemberRsp;

import common.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RemindMemberBinder extends BaseQuickAdapter<RemindMemberRsp.ModelDTO, BaseViewHolder> {
    public RemindMemberBinder(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindMemberRsp.ModelDTO item) {
        RemindMemberRsp.ModelDTO tmp = item;
        helper.setText(R.id.name, tmp.memberName);
        helper.setText(R.id.phone, tmp.memberMobile);
        // installDate null gives setGone(false) on the date view, so DateFormatUtil.format is only ever
        // called with a non-null value.
        if (tmp.installDate == null) {
            helper.setGone(R.id.date, false);
        } else {
            helper.setGone(R.id.date, true);
            helper.setText(R.id.date, "安装日期：" + DateFormatUtil.format(tmp.installDate));
        }

        helper.addOnClickListener(R.id.call);
    }
}
