package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.RemindMemberRsp;

import common.DateFormatUtil;

import w4.b_2;
import w4.c_2;

public class RemindMemberBinder extends b_2<RemindMemberRsp.ModelDTO, c_2> {
    public RemindMemberBinder(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, RemindMemberRsp.ModelDTO item) {
        RemindMemberRsp.ModelDTO tmp = item;
        helper.Y(R.id.name, tmp.memberName);
        helper.Y(R.id.phone, tmp.memberMobile);
        // installDate null gives V(false) on the date view, so DateFormatUtil.format is only ever
        // called with a non-null value.
        if (tmp.installDate == null) {
            helper.V(R.id.date, false);
        } else {
            helper.V(R.id.date, true);
            helper.Y(R.id.date, "安装日期：" + DateFormatUtil.format(tmp.installDate));
        }

        helper.O(R.id.call);
    }
}
