package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.GiftBean;

import app.util.DateUtil;
import w4.b_2;
import w4.c_2;

/** GiftListActivity's rows: one gift shipment to the member (gift, order, status, request time, courier). */
public class MemberGiftAdapter extends b_2<GiftBean.GiftItem, c_2> {

    public MemberGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, GiftBean.GiftItem item) {
        helper.Y(R.id.gift_name, item.giftName);
        helper.Y(R.id.gift_order_number, item.orderNumber);
        helper.Y(R.id.gift_order_status, item.orderStatus);
        helper.Y(R.id.gift_request_time, item.requestTime == null ? "" : DateUtil.formatDateMinute(item.requestTime));
        helper.Y(R.id.gift_express, item.expressCode == null ? "" : item.expressCompany + " " + item.expressCode);
    }
}
