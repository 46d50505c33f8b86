/*
 * Shows, for each item, the purchase and sale quantities against a target, as text percentages and
 * as two round progress bars. The text percentages come from ArithUtils and are formatted by
 * NumberUtils. The bars are set by updateProgress. Sales use the absolute value of qtyS in the
 * text, the percentage and the bar.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Context;

import com.fennovik.biz.entity.home.PurchaseSaleBean;
import com.fennovik.biz.view.TextRoundProgress;

import java.math.RoundingMode;

import calc.ArithUtils;
import app.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PurchaseSaleAdapter extends BaseQuickAdapter<PurchaseSaleBean.ModelsBean, BaseViewHolder> {

    private Context context;

    /**
     * The two percentage fields are reassigned on each bind and hold the values of the last row
     * bound.
     */
    private double purchasePercent = 0;

    private double salePercent = 0;

    public PurchaseSaleAdapter(Context context) {
        super(R.layout.item_purchase_sale);
        this.context = context;
    }

    /**
     * Sets the bar to curValue as a percentage of totalValue, truncated to an int and floored at
     * 0. There is no upper clamp, so 150 of 100 gives 150, and 37 of 120 gives 30. A zero total
     * gives 100 when curValue is zero or more.
     */
    private void updateProgress(double curValue, double totalValue, TextRoundProgress progressBar) {

        if (totalValue == 0 && curValue >= 0) {
            progressBar.setProgress(100);
            return;
        }

        // Reached only when the total is 0 and curValue is negative.
        if (totalValue == 0) {
            progressBar.setProgress(0);
            return;
        }
        double percent = 0;

        percent = curValue / totalValue * 100;
        if (percent < 0) {
            percent = 0;
        }
        progressBar.setProgress((int) percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseSaleBean.ModelsBean item) {
        String unit = item.unit == null ? "" : item.unit;
        helper.setText(R.id.name_tv, item.itemName
                + " (" + unit + ")");

        helper.setText(R.id.round_text1, item.qtyP + "");

        // The target is cast to int for display, which drops any fraction. The same target is
        // shown beside both purchase and sale.
        helper.setText(R.id.round_text2, (int) item.tarQty + "");

        // Sales are shown as an absolute value, so -12 and 12 both display as 12.
        helper.setText(R.id.round_text3, Math.abs(item.qtyS) + "");

        helper.setText(R.id.round_text4, (int) item.tarQty + "");

        if (item.tarQty != 0) {//目标和不为0

            // Percent is quantity times 100 over the target, rounded toward zero to two places.
            // For example, qtyP 37 with tarQty 120 gives 30.83.
            purchasePercent = ArithUtils.divide(ArithUtils.multiply(item.qtyP, 100), item.tarQty, 2, RoundingMode.DOWN);
            salePercent = ArithUtils.divide(ArithUtils.multiply(Math.abs(item.qtyS), 100), item.tarQty, 2, RoundingMode.DOWN);
            helper.setText(R.id.order_tv, NumberUtils.formatMoney(purchasePercent)
                    + "%");

            helper.setText(R.id.sale_tv, NumberUtils.formatMoney(salePercent) + "%");
        } else {//目标和为0

            // With a zero target, a purchase of zero or more shows 100.00% and a negative one
            // 0.00%, matching updateProgress.
            if (item.qtyP >= 0) {
                helper.setText(R.id.order_tv, "100.00%");
            } else {
                helper.setText(R.id.order_tv, "0.00%");
            }

            // This uses the absolute value of qtyS, as the sale progress bar below does.
            if (Math.abs(item.qtyS) >= 0) {
                helper.setText(R.id.sale_tv, "100.00%");
            } else {
                helper.setText(R.id.sale_tv, "0.00%");
            }

        }

        TextRoundProgress purchaseProgress = (TextRoundProgress) helper.getView(R.id.round_progress1);
        // The bars get the raw values, so a bar shows 30 where the text shows 30.83%.
        updateProgress(item.qtyP, item.tarQty, purchaseProgress);
        TextRoundProgress saleProgress = (TextRoundProgress) helper.getView(R.id.round_progress2);
        updateProgress(Math.abs(item.qtyS), item.tarQty, saleProgress);
    }
}
