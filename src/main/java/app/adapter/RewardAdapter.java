/*
 * Binds one reward card per item, choosing title, fixed targets and which progress rows to show
 * from the kpiName code "1" to "5". Amounts are shown in units of ten thousand through
 * formatAmount, round progress views and bars get a percentage of a fixed target from two helpers,
 * and the achieve text picked per branch decides whether the award image and quarter row show.
 * Because rows are recycled, convert first makes the progress rows visible and each branch hides
 * what it does not use.
 */
package app.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.home.RewardRes;
import com.fennovik.biz.view.TextRoundProgress;

import java.text.DecimalFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RewardAdapter extends BaseQuickAdapter<RewardRes.ModelBean.RewardItem, BaseViewHolder> {

    /**
     * Used only to load the progress bar's drawable in setProgressBar.
     */
    private Context context;

    public RewardAdapter(Context context) {
        super(R.layout.fragment_record_item);
        this.context = context;
    }

    /**
     * Returns the index of the first occurrence of c, or -1 when it does not occur; formatAmount
     * uses it to find the decimal point.
     */
    public static int indexOf(String str, char c) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the bar to num1 as a percentage of num2, truncated and floored at 0: 60000 of 120000
     * gives 50. Values above 100 are passed on, and ProgressBar itself caps progress at its max.
     */
    private void setProgressBar(double num1, double num2, ProgressBar pb) {
        double v = (num1 / num2) * 100;
        if (v < 0)
            v = 0;

        //设置进度
        pb.setProgress((int) (v));
        // 设置自定义进度条
        pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_drawable_rect_corner));
    }

    /**
     * Same percentage rule as setProgressBar for the round progress view, without swapping its
     * drawable: 90000 of 300000 gives 30.
     */
    private void setRoundProgress(double num1, double num2, TextRoundProgress rp) {
        double v = (num1 / num2) * 100;
        if (v < 0)
            v = 0;

        //设置进度
        rp.setProgress((int) (v));
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRes.ModelBean.RewardItem item) {
        // Both children report taps through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_reward_detail);
        helper.addOnClickListener(R.id.tv_quart_month);
        // setGone with true makes a view visible, so all four progress rows start shown and each
        // branch below hides the ones its reward does not use; without this reset a recycled row
        // would keep the previous item's visibility.
        helper.setGone(R.id.rb_order_person, true);
        helper.setGone(R.id.pb_order_fact, true);
        helper.setGone(R.id.rb_actual_person, true);
        helper.setGone(R.id.pb_actual_fact, true);

        // Negative completed amounts are written back to the item as 0, so the stored data keeps
        // the clamp and the bars never start below empty.
        if (item.actFactAmt < 0)
            item.actFactAmt = 0;

        if (item.ordFactAmt < 0)
            item.ordFactAmt = 0;

        if (item.xActFactAmt < 0)
            item.xActFactAmt = 0;

        if (item.xOrdFactAmt < 0)
            item.xOrdFactAmt = 0;

        // Stays null when kpiName matches none of the branches, which leaves the status text empty
        // and the award image hidden.
        String achieve = null;
        // Targets here come from ordAmt and actAmt but headcount and status from the x-prefixed
        // fields, and the single bar compares actualAmt6 with breakeven.
        if ("1".equals(item.kpiName)) {

            helper.setBackgroundRes(R.id.line, R.drawable.shape_reward_0);
            helper.setText(R.id.tv_reward_name, "新店成长之星");

            achieve = item.xAchieve;

            // Dividing by 10000 shows the amount in units of ten thousand: 150000 becomes 15.00.
            helper.setText(R.id.tv_order_task, formatAmount(item.ordAmt / 10000f));
            helper.setText(R.id.tv_actual_task, "30");
            helper.setText(R.id.tv_month_task, formatAmount(item.actAmt / 10000f));
            helper.setText(R.id.tv_xheadcount_task, "30");
            helper.setText(R.id.tv_month_headcount_task, String.valueOf(item.xVip));
            helper.setText(R.id.tv_order_task_num, "120");

            TextRoundProgress trp0 = (TextRoundProgress) helper.getView(R.id.trp0);
            // The second argument is this reward's fixed target, so an ordAmt of 150000 shows 50.
            setRoundProgress(item.ordAmt, 300000, trp0);

            TextRoundProgress trp1 = (TextRoundProgress) helper.getView(R.id.trp1);
            setRoundProgress(item.actAmt, 300000, trp1);

            TextRoundProgress trp2 = (TextRoundProgress) helper.getView(R.id.trp2);
            setRoundProgress(item.xVip, 120, trp2);

            helper.setText(R.id.tv_monthly_profit_and_loss, "第六个月实际零售额/月盈亏平衡");
            // Unlike the other branches, these amounts are formatted as they are, without the
            // ten-thousand division.
            helper.setText(R.id.tv_order_person, formatAmount(item.actualAmt6));
            helper.setText(R.id.tv_order_person_all,  "/"+formatAmount(item.breakeven));
            setProgressBar(item.actualAmt6, item.breakeven, (ProgressBar) helper.getView(R.id.pb_order_fact));

            // Leaves only the order row and its bar visible and hides the quarter label.
            helper.setGone(R.id.rb_actual_person, false);
            helper.setGone(R.id.pb_actual_fact, false);
            helper.setGone(R.id.tv_quart_month, false);
        } else if ("2".equals(item.kpiName)) {
            helper.setBackgroundRes(R.id.line, R.drawable.shape_reward_1);
            helper.setText(R.id.tv_reward_name, "新星奖");

            achieve = item.achieve;

            helper.setText(R.id.tv_order_task, formatAmount(item.ordAmt / 10000f));
            helper.setText(R.id.tv_actual_task, "72");
            helper.setText(R.id.tv_month_task, formatAmount(item.actAmt / 10000f));
            helper.setText(R.id.tv_xheadcount_task, "72");
            helper.setText(R.id.tv_month_headcount_task, String.valueOf(item.vip));
            helper.setText(R.id.tv_order_task_num, "240");

            TextRoundProgress trp0 = (TextRoundProgress) helper.getView(R.id.trp0);
            setRoundProgress(item.ordAmt, 720000, trp0);

            TextRoundProgress trp1 = (TextRoundProgress) helper.getView(R.id.trp1);
            setRoundProgress(item.actAmt, 720000, trp1);

            TextRoundProgress trp2 = (TextRoundProgress) helper.getView(R.id.trp2);
            setRoundProgress(item.vip, 240, trp2);

            // Dividing by 100 and truncating, then by 100.0, drops everything below a hundredth of
            // ten thousand: 123456 becomes 1234 and then 12.34, shown against the fixed total
            // label beside it.
            int order_fact = (int) ((item.ordFactAmt / 100));
            helper.setText(R.id.tv_order_person, formatAmount(order_fact / 100.0));
            helper.setText(R.id.tv_order_person_all, "/12万");
            setProgressBar(item.ordFactAmt, 120000, (ProgressBar) helper.getView(R.id.pb_order_fact));

            int act_fact = (int) ((item.actFactAmt / 100));
            helper.setText(R.id.tv_actual_person, formatAmount(act_fact / 100.0));
            helper.setText(R.id.tv_actual_person_all, "/12万");
            setProgressBar(item.actFactAmt, 120000, (ProgressBar) helper.getView(R.id.pb_actual_fact));

            helper.setGone(R.id.tv_quart_month, false);
        } else if ("3".equals(item.kpiName)) {
            helper.setBackgroundRes(R.id.line, R.drawable.shape_reward_2);
            helper.setText(R.id.tv_reward_name, "季度星级奖");

            achieve = item.achieve;

            helper.setText(R.id.tv_order_task, formatAmount(item.ordAmt / 10000f));
            helper.setText(R.id.tv_actual_task, "18");
            helper.setText(R.id.tv_month_task, formatAmount(item.actAmt / 10000f));
            helper.setText(R.id.tv_xheadcount_task, "18");
            helper.setText(R.id.tv_month_headcount_task, String.valueOf(item.vip));
            helper.setText(R.id.tv_order_task_num, "60");

            TextRoundProgress trp0 = (TextRoundProgress) helper.getView(R.id.trp0);
            setRoundProgress(item.ordAmt, 180000, trp0);

            TextRoundProgress trp1 = (TextRoundProgress) helper.getView(R.id.trp1);
            setRoundProgress(item.actAmt, 180000, trp1);

            TextRoundProgress trp2 = (TextRoundProgress) helper.getView(R.id.trp2);
            setRoundProgress(item.vip, 60, trp2);

            helper.setGone(R.id.rb_order_person, false);
            helper.setGone(R.id.pb_order_fact, false);
            helper.setGone(R.id.rb_actual_person, false);
            helper.setGone(R.id.pb_actual_fact, false);
            helper.setGone(R.id.tv_quart_month, true);

            // Cleared first so a null or unrecognised quart leaves the label blank instead of
            // showing a recycled row's text; values "1" to "4" pick the matching quarter's text.
            helper.setText(R.id.tv_quart_month, "");
            if(item.quart != null) {
                if ("1".equals(item.quart)) {
                    helper.setText(R.id.tv_quart_month, "2019年第一季度");
                } else if ("2".equals(item.quart)) {
                    helper.setText(R.id.tv_quart_month, "2019年第二季度");
                } else if ("3".equals(item.quart)) {
                    helper.setText(R.id.tv_quart_month, "2019年第三季度");
                } else if ("4".equals(item.quart)) {
                    helper.setText(R.id.tv_quart_month, "2019年第四季度");
                }
            }
        } else if ("4".equals(item.kpiName)) {
            // Same targets, fields and bar totals as kpiName "2"; only the background and title
            // differ.
            helper.setBackgroundRes(R.id.line, R.drawable.shape_reward_3);
            helper.setText(R.id.tv_reward_name, "升星奖");

            achieve = item.achieve;

            helper.setText(R.id.tv_order_task, formatAmount(item.ordAmt / 10000f));
            helper.setText(R.id.tv_actual_task, "72");
            helper.setText(R.id.tv_month_task, formatAmount(item.actAmt / 10000f));
            helper.setText(R.id.tv_xheadcount_task, "72");
            helper.setText(R.id.tv_month_headcount_task, String.valueOf(item.vip));
            helper.setText(R.id.tv_order_task_num, "240");

            TextRoundProgress trp0 = (TextRoundProgress) helper.getView(R.id.trp0);
            setRoundProgress(item.ordAmt, 720000, trp0);

            TextRoundProgress trp1 = (TextRoundProgress) helper.getView(R.id.trp1);
            setRoundProgress(item.actAmt, 720000, trp1);

            TextRoundProgress trp2 = (TextRoundProgress) helper.getView(R.id.trp2);
            setRoundProgress(item.vip, 240, trp2);

            int order_fact = (int) ((item.ordFactAmt / 100));
            helper.setText(R.id.tv_order_person, formatAmount(order_fact / 100.0));
            helper.setText(R.id.tv_order_person_all, "/12万");
            setProgressBar(item.ordFactAmt, 120000, (ProgressBar) helper.getView(R.id.pb_order_fact));

            int act_fact = (int) ((item.actFactAmt / 100));
            helper.setText(R.id.tv_actual_person, formatAmount(act_fact / 100.0));
            helper.setText(R.id.tv_actual_person_all, "/12万");
            setProgressBar(item.actFactAmt, 120000, (ProgressBar) helper.getView(R.id.pb_actual_fact));

            helper.setGone(R.id.tv_quart_month, false);
        } else if ("5".equals(item.kpiName)) {
            // Every amount, headcount and status here comes from the x-prefixed fields, and the
            // completed-amount bars use a 240000 total.
            helper.setBackgroundRes(R.id.line, R.drawable.shape_reward_4);
            helper.setText(R.id.tv_reward_name, "样板店增长奖");

            achieve = item.xAchieve;

            helper.setText(R.id.tv_order_task, formatAmount(item.xOrdAmt / 10000f));
            helper.setText(R.id.tv_actual_task, "72");
            helper.setText(R.id.tv_month_task, formatAmount(item.xActAmt / 10000f));
            helper.setText(R.id.tv_xheadcount_task, "72");
            helper.setText(R.id.tv_month_headcount_task, String.valueOf(item.xVip));
            helper.setText(R.id.tv_order_task_num, "240");

            TextRoundProgress trp0 = (TextRoundProgress) helper.getView(R.id.trp0);
            setRoundProgress(item.xOrdAmt, 720000, trp0);

            TextRoundProgress trp1 = (TextRoundProgress) helper.getView(R.id.trp1);
            setRoundProgress(item.xActAmt, 720000, trp1);

            TextRoundProgress trp2 = (TextRoundProgress) helper.getView(R.id.trp2);
            setRoundProgress(item.xVip, 240, trp2);

            int order_fact = (int) ((item.xOrdFactAmt / 100));
            helper.setText(R.id.tv_order_person, formatAmount(order_fact / 100.0));
            helper.setText(R.id.tv_order_person_all, "/24万");
            setProgressBar(item.xOrdFactAmt, 240000, (ProgressBar) helper.getView(R.id.pb_order_fact));

            int act_fact = (int) ((item.xActFactAmt / 100));
            helper.setText(R.id.tv_actual_person, formatAmount(act_fact / 100.0));
            helper.setText(R.id.tv_actual_person_all, "/24万");
            setProgressBar(item.xActFactAmt, 240000, (ProgressBar) helper.getView(R.id.pb_actual_fact));

            helper.setGone(R.id.tv_quart_month, false);
        }
        helper.setText(R.id.tv_reward_status, achieve);

        // Only an exact match with the achieved-status text shows the award image and quarter row;
        // any other text, or null, hides both.
        if ("已达标".equals(achieve)){
            helper.setGone(R.id.img_award, true);
            helper.setGone(R.id.rl_quart_month, true);
        }else {
            helper.setGone(R.id.img_award, false);
            helper.setGone(R.id.rl_quart_month, false);
        }
    }

    /**
     * Formats with grouping and seven fixed decimals, then cuts to two decimals without rounding:
     * 1234.5678 gives "1,234.5678000" and then "1,234.56".
     */
    public String formatAmount(double amount) {
        String ret;
        DecimalFormat df = new DecimalFormat("#,###.0000000");
        ret = df.format(amount);
        // The pattern has no minimum integer digit, so amounts below 1 come out as ".5000000"; a
        // leading 0 is added and the first three characters kept, giving "0.50".
        if (".".equals(ret.substring(0, 1))) {
            ret = "0" + ret.substring(0, 3);
        } else {
            int i = indexOf(ret, '.');
            if (i == -1) {
                ret = "0.0";
            } else {
                ret = ret.substring(0, i + 3);
            }
        }
        return ret;
    }
}
