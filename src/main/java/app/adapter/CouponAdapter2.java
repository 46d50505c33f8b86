/*
 * Binds one used coupon per row: the coupon image stretched to fill its view, the time it was used
 * formatted to the minute, and the name and mobile number of the member who used it.
 */
package app.adapter;

import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.benefit.CouponResponse;

import net.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.DateUtil;

public class CouponAdapter2 extends BaseQuickAdapter<CouponResponse.CouponInfo, BaseViewHolder> {

    public CouponAdapter2(int layoutResId, int imgWith) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResponse.CouponInfo items) {
        SimpleDraweeView couponImg = (SimpleDraweeView) helper.getView(R.id.img);
        couponImg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(items.imageurl)) {
            // The stored image path goes through ApiUrls.resolveUrl before loading; nothing is
            // loaded when it is empty.
            couponImg.setImageURI(ApiUrls.resolveUrl(items.imageurl));
        }

        helper.setText(R.id.tv_used_time, DateUtil.formatDateMinute(items.usedTime));

        helper.setText(R.id.tv_customer, items.redundantUsedMemberName);
        helper.setText(R.id.tv_num, items.redundantUsedMemberMobile);
    }
}
