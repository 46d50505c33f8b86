/*
 * Binds each gift item to the row's text views, with the layout id supplied by the caller.
 */
package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.GiftBean;

import app.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** GiftListActivity's rows: one gift shipment to the member (gift, order, status, request time, courier). */
public class MemberGiftAdapter extends BaseQuickAdapter<GiftBean.GiftItem, BaseViewHolder> {

    public MemberGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.GiftItem item) {
        helper.setText(R.id.gift_name, item.giftName);
        helper.setText(R.id.gift_order_number, item.orderNumber);
        helper.setText(R.id.gift_order_status, item.orderStatus);
        // A missing request time shows as blank; otherwise DateUtil formats it to the minute.
        helper.setText(R.id.gift_request_time, item.requestTime == null ? "" : DateUtil.formatDateMinute(item.requestTime));
        // The courier line is filled only when an express code exists, with company and code
        // separated by a space.
        helper.setText(R.id.gift_express, item.expressCode == null ? "" : item.expressCompany + " " + item.expressCode);
    }
}
