package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.ActionMembersBean;

import w4.b_2;
import w4.c_2;

public class ReservationBinder extends b_2<ActionMembersBean.ReservationItem, c_2> {

    public ReservationBinder(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, ActionMembersBean.ReservationItem item) {
        helper.Y(R.id.topic, item.title);
        helper.Y(R.id.memberName, item.name);
        helper.Y(R.id.memberPhone, item.mobile);
        // Concatenating with an empty string turns num into text before it goes to Y, for example
        // 3 becomes "3".
        helper.Y(R.id.moneytag, "" + item.num);
        helper.Y(R.id.reserveInfo, item.intention);
        helper.Y(R.id.reserveSection, item.sessionTime);

    }
}
