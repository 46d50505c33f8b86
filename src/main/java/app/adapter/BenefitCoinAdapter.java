/*
 * Binds one row per benefit coin entry, showing a name, the formatted use time, the member name
 * and a signed amount. The type passed at construction decides how the amount is colored.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.widget.TextView;

import com.fennovik.biz.entity.benefit.BenefitCoinResponse;

import resource.ResourceUtils;
import app.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 积分列表
 */
public final class BenefitCoinAdapter extends BaseQuickAdapter<BenefitCoinResponse.BenefitCoinInfo,
        BaseViewHolder> {

    /**
     * Set once in the constructor. 0 colors each row by its isBilling value, and 1 always uses the
     * billing color. Any other value sets no color, so the view keeps whatever color it last had.
     */
    private int type;

    public BenefitCoinAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BenefitCoinResponse.BenefitCoinInfo item) {

        // An isBilling of 1 shows billingRemark; any other value, 0 included, shows productName.
        helper.setText(R.id.goods_name, item.isBilling == 1 ? item.billingRemark : item.productName);
        helper.setText(R.id.date, DateUtil.formatDateMinute(item.usedTime));
        helper.setText(R.id.user_name, item.memberName);

        TextView tv_integral_num = (TextView) helper.getView(R.id.integral_money);
        // A positive amount gets a leading '+'. A negative one keeps its own minus sign, and zero
        // gets no sign.
        tv_integral_num.setText((item.integralAmount > 0 ? "+" : "") + item.integralAmount);

        if (type == 0) {
            // With type 0, an isBilling other than 0 or 1 leaves the text color unchanged.
            if (item.isBilling == 0) {
                tv_integral_num.setTextColor(ResourceUtils.getColor(R.color.coin_amount_normal));
            } else if (item.isBilling == 1) {
                tv_integral_num.setTextColor(ResourceUtils.getColor(R.color.coin_amount_billing));
            }
        } else if (type == 1) {
            tv_integral_num.setTextColor(ResourceUtils.getColor(R.color.coin_amount_billing));
        }
    }
}
