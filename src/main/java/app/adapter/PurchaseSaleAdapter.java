package app.adapter;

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

    private double purchasePercent = 0;

    private double salePercent = 0;

    public PurchaseSaleAdapter(Context context) {
        super(2131493106);
        this.context = context;
    }

    /**
     * Progress is a whole percent of totalValue: 3 of 4 gives 75. A zero total shows 100 for a
     * non-negative current value and 0 otherwise.
     */
    private void updateProgress(double curValue, double totalValue, TextRoundProgress progressBar) {

        if (totalValue == 0 && curValue >= 0) {
            progressBar.setProgress(100);
            return;
        }

        if (totalValue == 0) {
            progressBar.setProgress(0);
            return;
        }
        double percent = 0;

        percent = curValue / totalValue * 100;
        // Negative ratios show as 0; values over 100 are passed through unchanged.
        if (percent < 0) {
            percent = 0;
        }
        progressBar.setProgress((int) percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseSaleBean.ModelsBean item) {
        String unit = item.unit == null ? "" : item.unit;
        helper.setText(2131297505, item.itemName
                + " (" + unit + ")");

        helper.setText(2131297867, item.qtyP + "");

        helper.setText(2131297869, (int) item.tarQty + "");

        // The sales quantity is shown and measured as an absolute value.
        helper.setText(2131297870, Math.abs(item.qtyS) + "");

        helper.setText(2131297871, (int) item.tarQty + "");

        if (item.tarQty != 0) {//目标和不为0

            // Percent with two decimals, truncated: 2 of 3 gives 66.66.
            purchasePercent = ArithUtils.divide(ArithUtils.multiply(item.qtyP, 100), item.tarQty, 2, RoundingMode.DOWN);
            salePercent = ArithUtils.divide(ArithUtils.multiply(Math.abs(item.qtyS), 100), item.tarQty, 2, RoundingMode.DOWN);
            helper.setText(2131297590, NumberUtils.formatMoney(purchasePercent)
                    + "%");

            helper.setText(2131297887, NumberUtils.formatMoney(salePercent) + "%");
        } else {//目标和为0

            if (item.qtyP >= 0) {
                helper.setText(2131297590, "100.00%");
            } else {
                helper.setText(2131297590, "0.00%");
            }

            // This uses the absolute value of qtyS, as the sale progress bar below does.
            if (Math.abs(item.qtyS) >= 0) {
                helper.setText(2131297887, "100.00%");
            } else {
                helper.setText(2131297887, "0.00%");
            }

        }

        TextRoundProgress purchaseProgress = (TextRoundProgress) helper.getView(2131297864);
        updateProgress(item.qtyP, item.tarQty, purchaseProgress);
        TextRoundProgress saleProgress = (TextRoundProgress) helper.getView(2131297865);
        updateProgress(Math.abs(item.qtyS), item.tarQty, saleProgress);
    }
}
