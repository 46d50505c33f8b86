/*
 * Binds one reward-plan card per RewardPlan2020Response.ModelsBean, picking labels, targets and
 * progress rows by item.kpiName: codes "01"/"11", "12", "13" and "14" each fill their own set of
 * views. convert first makes every optional row visible, then each branch hides the rows it does
 * not use, and the achievement icon is set last for every item. Three bar helpers turn an actual
 * and a target into a progress value and a red, green or yellow drawable, while setRoundProgress
 * fills the rings. formatAmount renders amounts with two truncated decimals.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.home.RewardPlan2020Response;
import com.fennovik.biz.view.TextRoundProgress;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import resource.ResourceUtils;
import app.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RewardPlanBinder extends BaseQuickAdapter<RewardPlan2020Response.ModelsBean, BaseViewHolder> {
    private Context context;
    /**
     * periodStart and periodEnd are rewritten in the "01"/"11" and "12" branches just before the
     * period text is built, so no value carries from one card to the next.
     */
    private String periodStart;
    private String periodEnd;
    /**
     * Copied from item.flagMonth in the "13" and "14" branches and read only later in the same
     * bind.
     */
    private int flagMonth = 0;
    /**
     * Used only to test whether the opening date's year starts with 2020; DateFormat.format
     * accepts the boxed long as milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The layout is fixed; the context is kept only so setStarProgress can load its drawables.
     */
    public RewardPlanBinder(Context context) {
        super(R.layout.rewardplan_item);
        this.context = context;

    }

    /**
     * Linear scan that returns the first index of target or -1; formatAmount uses it to find the
     * decimal point.
     */
    public static int indexOfChar(String string, char target) {

        for (int i = 0; i < string.length(); i++) {

            if (string.charAt(i) == target) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Colours the set-order bar from acValue and starNum, the month's position in the quarter:
     * month 1 turns yellow above 2; month 2 is red below 2 and yellow above 4; month 3 is red
     * below 4 and yellow above 8; values in between, and any other starNum, stay green. The scale
     * is fixed at 8 and the value is truncated, so acValue 3.7 in month 2 shows green at 3 of 8.
     */
    private void setStarProgress(double acValue, int starNum, ProgressBar progressBar) {
        // 根据数值和季度内月份判断进度条状态  0：红色；1：绿色；2：黄色
        int status = 1;

        if (starNum == 1) {
            if (acValue > 2) {
                status = 2;
            }

        } else if (starNum == 2) {
            if (acValue < 2) {
                status = 0;
            } else if (acValue > 4) {
                status = 2;
            }

        } else if (starNum == 3) {
            if (acValue < 4) {
                status = 0;
            } else if (acValue > 8) {
                status = 2;
            }

        }

        if (status == 0) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.q3_percent_progress_drawable_red));
        } else if (status == 2) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.q3_percent_progress_drawable_yellow));
        } else {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.q3_percent_progress_drawable_green));
        }

        progressBar.setMax(8);
        progressBar.setProgress((int) acValue);
    }

    /**
     * The bar value is the actual over the target as a truncated percentage; the max is left as it
     * is. With one of the two final labels, colour only tells whether the target was reached.
     * Otherwise the target is cut into lastMonth equal slices, and the actual is checked against
     * the window that ends at slice flag: red below it, yellow above it, green inside it.
     */
    private void setQuarterProgress(double acTarTotal, double actar, int flag, int lastMonth, ProgressBar progressBar, String achOfTar) {

        progressBar.setProgress((int) ((acTarTotal / actar) * 100));

        if ("未达标".equals(achOfTar) || "已达标".equals(achOfTar)) {
            //未达标、红色  已达标、黄色
            if (acTarTotal < actar) {

                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_red));
            }else {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_yellow));
            }

        } else {

            // Quarterly example: actar 180000, lastMonth 3 and flag 2 give ave 60000 and a window
            // of 60000 to 120000, so an acTarTotal of 50000 is red and the bar shows 27.
            double ave = (actar / lastMonth);
            double remlw = ((flag - 1) * ave);
            double remh = (flag * ave);

            if (acTarTotal < remlw) {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_red));
            } else if (acTarTotal > remh) {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_yellow));
            } else {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_green));
            }
        }
    }

    /*
     *月度盈亏平衡、年度销售额YTD增长
     *
     * */
    private void setBreakevenProgress(double acTarTotal, double actar, ProgressBar progressBar, String achOfTar) {
        // Negative actuals are floored at 0; no upper cap is applied here, and ProgressBar itself
        // clamps anything above its max.
        double percent = (acTarTotal / actar) * 100;

        if (percent < 0) {
            percent = 0;
        }

        // A recycled card's bar may keep the star scale of 8 that setStarProgress gave it.
        progressBar.setMax(100);
        progressBar.setProgress((int)percent);

        if ("未达标".equals(achOfTar) || "已达标".equals(achOfTar)) {
            //未达标、红色  已达标、黄色
            if (acTarTotal < actar) {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_red));
            }else {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_yellow));
            }

        } else {
            // Without a final label, reaching 100 percent turns the bar yellow and anything less
            // is green: 45000 against a 90000 target gives 50 and green.
            if (percent >= 100) {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_yellow));
            } else {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.q3_percent_progress_drawable_green));
            }
        }
    }

    /**
     * Sets the ring to the truncated percentage of acValue over target, floored at 0; 150000
     * against 300000 shows 50.
     */
    private void setRoundProgress(double acValue, double target, TextRoundProgress progressBar) {
        double percent = (acValue / target) * 100;

        if (percent < 0) {
            percent = 0;
        }

        progressBar.setProgress((int) percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardPlan2020Response.ModelsBean item) {
        // Both ids are registered as child-click targets on every bind, so taps on them reach the
        // adapter's item-child listener.
        helper.addOnClickListener(R.id.startButton);
        helper.addOnClickListener(R.id.rewardProjectName);

        helper.addOnClickListener(R.id.defaultButton);
        // Reset pass: every optional row, the default button, rules and period are made visible,
        // because holders are reused and each kpiName branch below hides only what it does not
        // need.
        helper.setGone(R.id.defaultButton, true);
        helper.setGone(R.id.oneLine, true);
        helper.setGone(R.id.oneProgress, true);
        helper.setGone(R.id.twoLine, true);
        helper.setGone(R.id.twoProgress, true);
        helper.setGone(R.id.threeLine, true);
        helper.setGone(R.id.threeProgress, true);
        helper.setGone(R.id.fourLine, true);
        helper.setGone(R.id.fourProgress, true);

        helper.setGone(R.id.rules, true);
        helper.setGone(R.id.period, true);
        // "01" and "11" share the new-store growth layout; only "11" keeps the fourth row for the
        // checkpoint count.
        if ("01".equals(item.kpiName) || "11".equals(item.kpiName)) {
            helper.setText(R.id.rewardName, "新店成长之星");
            helper.setText(R.id.achTar, item.achieve);
            // ordAmt is shown divided by 10000, so its label "30" pairs with the 300000 target
            // passed to setRoundProgress below.
            helper.setText(R.id.yeserday_order, formatAmount(item.ordAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_order_wan, "30");

            helper.setText(R.id.yeserday_act, formatAmount(item.actAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_act_wan, "30");

            helper.setText(R.id.yeserday_vip, String.valueOf(item.vip));
            helper.setText(R.id.yeserday_vip_ge, "120");

            setRoundProgress(item.ordAmt, 300000, (TextRoundProgress) helper.getView(R.id.yeserday_order_progress));
            setRoundProgress(item.actAmt, 300000, (TextRoundProgress) helper.getView(R.id.yeserday_act_progress));
            setRoundProgress(item.vip, 120, (TextRoundProgress) helper.getView(R.id.yeserday_vip_progress));

            helper.setText(R.id.cumulative, "第六个月实际零售额");
            // actualAmt6 is a string: null or empty shows "(--)" and gives the first bar 0,
            // otherwise Double.valueOf parses it and throws on non-numeric text.
            if (!TextUtils.isEmpty(item.actualAmt6)) {

                helper.setText(R.id.cumulativeActual, "(" + formatAmount(Double.valueOf(item.actualAmt6)) + ")");
            } else {

                helper.setText(R.id.cumulativeActual, "(--)");
            }

            helper.setText(R.id.nowGoal, "月盈亏平衡");
            helper.setText(R.id.nowGoalTag, formatAmount(item.breakeven));

            /*
             * 百分比
             * */
            if(!TextUtils.isEmpty(item.actualAmt6)){
                setBreakevenProgress(Double.valueOf(item.actualAmt6), item.breakeven, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);
            }else{
                setBreakevenProgress(0, item.breakeven, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);
            }

            if ("11".equals(item.kpiName)) {
                /*
                 * 显示
                 * */
                helper.setGone(R.id.fourLine, true);
                helper.setGone(R.id.fourProgress, true);
                helper.setGone(R.id.rules, true);
                helper.setText(R.id.multiAvg, "新店成长通关打卡");

                // When gameIgnore is 1 the count is shown as a full 6 of 6. Otherwise a null
                // gameRound prints "null" inside the text and sets fourProgress to 0.
                if (item.gameIgnore == 1) {
                    // The default button is hidden only when gameIgnore is 1 and shown in every
                    // other case.
                    helper.setGone(R.id.defaultButton, false);
                    helper.setText(R.id.multi2key, "(6关/6关)");
                    setBreakevenProgress(6, 6, (ProgressBar) helper.getView(R.id.fourProgress), item.achieve);
                } else {
                    helper.setGone(R.id.defaultButton, true);
                    helper.setText(R.id.multi2key, "(" + item.gameRound + "关/6关)");

                    // A gameRound of 3 gives the text "(3关/6关)" and a bar at 50 of 100, green
                    // unless achieve holds a final label.
                    setBreakevenProgress(item.gameRound != null ? Double.valueOf(item.gameRound) : 0, 6, (ProgressBar) helper.getView(R.id.fourProgress), item.achieve);
                }

            } else {
                /*
                 * 隐藏
                 * */
                helper.setGone(R.id.fourLine, false);
                helper.setGone(R.id.fourProgress, false);
                helper.setGone(R.id.rules, false);
            }
            // The rules text is set for both codes, but only "11" leaves the rules view visible.
            helper.setText(R.id.rules, "*20年上半年新店成长通关打卡不考核");
            /*
             * 时间
             * */
            if (item.openDate != 0){
                periodStart = DateUtil.formatDotDate(item.openDate);
            }else {
                periodStart = "--";
            }

            if (item.dateEnd != 0){
                periodEnd = DateUtil.formatDotDate(item.dateEnd);
            }else {
                periodEnd = "--";
            }

            // A zero openDate or dateEnd is shown as "--", so a card with neither date reads
            // "成长时间：-- - --".
            helper.setText(R.id.period, "成长时间：" + periodStart + " - " + periodEnd);

            // This layout uses row one and, for "11", row four, so rows two and three and the
            // project name are hidden.
            helper.setGone(R.id.twoLine, false);
            helper.setGone(R.id.twoProgress, false);

            helper.setGone(R.id.threeLine, false);
            helper.setGone(R.id.threeProgress, false);

            helper.setGone(R.id.rewardProjectName, false);


        } else if ("12".equals(item.kpiName)) {
            //12.新店挑战之星
            helper.setText(R.id.rewardName, "新店挑战之星");
            // Same layout as the growth card, but the order target is 180000 (label "18") and the
            // amount is the twelfth month's; rows two to four, the project name and rules are all
            // hidden.
            helper.setText(R.id.achTar, item.achieve);
            helper.setText(R.id.yeserday_order, formatAmount(item.ordAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_order_wan, "18");

            helper.setText(R.id.yeserday_act, formatAmount(item.actAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_act_wan, "30");

            helper.setText(R.id.yeserday_vip, String.valueOf(item.vip));
            helper.setText(R.id.yeserday_vip_ge, "120");

            setRoundProgress(item.ordAmt, 180000, (TextRoundProgress) helper.getView(R.id.yeserday_order_progress));
            setRoundProgress(item.actAmt, 300000, (TextRoundProgress) helper.getView(R.id.yeserday_act_progress));
            setRoundProgress(item.vip, 120, (TextRoundProgress) helper.getView(R.id.yeserday_vip_progress));

            helper.setText(R.id.cumulative, "第12个月实际零售额");
            // Empty actualAmt12 shows "(--)" and zero progress, as in the growth branch.
            if (!TextUtils.isEmpty(item.actualAmt12)) {

                helper.setText(R.id.cumulativeActual, "(" + formatAmount(Double.valueOf(item.actualAmt12)) + ")");
            } else {

                helper.setText(R.id.cumulativeActual, "(--)");
            }

            helper.setText(R.id.nowGoal, "月盈亏平衡");
            helper.setText(R.id.nowGoalTag, formatAmount(item.breakeven));

            /*
             * 百分比
             * */
            if(!TextUtils.isEmpty(item.actualAmt12)){
                setBreakevenProgress(Double.valueOf(item.actualAmt12), item.breakeven, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);
            }else{
                setBreakevenProgress(0, item.breakeven, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);
            }

            /*
             * 时间
             * */
            if (item.challengeStartDate != 0){
                periodStart = DateUtil.formatDotDate(item.challengeStartDate);
            }else {
                periodStart = "--";
            }

            if (item.challengeEndDate != 0){
                periodEnd = DateUtil.formatDotDate(item.challengeEndDate);
            }else {
                periodEnd = "--";
            }
            // Zero challenge dates are shown as "--".
            helper.setText(R.id.period, "进程时间：" + periodStart + " - " + periodEnd);

            helper.setGone(R.id.twoLine, false);
            helper.setGone(R.id.twoProgress, false);

            helper.setGone(R.id.threeLine, false);
            helper.setGone(R.id.threeProgress, false);

            helper.setGone(R.id.fourLine, false);
            helper.setGone(R.id.fourProgress, false);

            helper.setGone(R.id.rewardProjectName, false);
            helper.setGone(R.id.rules, false);
        } else if ("13".equals(item.kpiName)) {
            //13.季度星级奖
            helper.setText(R.id.rewardName, "季度星级奖");

            helper.setText(R.id.achTar, item.achieve);
            // Quarter values 1 to 4 choose the project-name text; any other value leaves the text
            // unchanged.
            if (item.quarter == 1) {
                helper.setText(R.id.rewardProjectName, "2020年第一季度");
            } else if (item.quarter == 2) {
                helper.setText(R.id.rewardProjectName, "2020年第二季度");
            } else if (item.quarter == 3) {
                helper.setText(R.id.rewardProjectName, "2020年第三季度");
            } else if (item.quarter == 4) {
                helper.setText(R.id.rewardProjectName, "2020年第四季度");
            }

            helper.setText(R.id.yeserday_order, formatAmount(item.ordAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_order_wan, "18");

            helper.setText(R.id.yeserday_act, formatAmount(item.actAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_act_wan, "18");

            helper.setText(R.id.yeserday_vip, String.valueOf(item.vip));
            helper.setText(R.id.yeserday_vip_ge, "60");

            setRoundProgress(item.ordAmt, 180000, (TextRoundProgress) helper.getView(R.id.yeserday_order_progress));
            setRoundProgress(item.actAmt, 180000, (TextRoundProgress) helper.getView(R.id.yeserday_act_progress));
            setRoundProgress(item.vip, 60, (TextRoundProgress) helper.getView(R.id.yeserday_vip_progress));

            // When pOpenningDate is 0 or less, the first row keeps the visibility from the reset
            // at the top.
            if (item.pOpenningDate > 0) {
                String d1 = dateFormat.format(item.pOpenningDate);
                // 开业日期在2020年的隐藏第一行进度
                if (d1.startsWith("2020")) {
                    helper.setGone(R.id.oneLine, false);
                    helper.setGone(R.id.oneProgress, false);
                } else {
                    helper.setGone(R.id.oneLine, true);
                    helper.setGone(R.id.oneProgress, true);
                }
            }
            helper.setGone(R.id.defaultButton, true);
            helper.setText(R.id.cumulative, "季度订单指标");
            // ordTarTotal and ordTar go to formatAmount without the 10000 division used for the
            // ring figures.
            helper.setText(R.id.cumulativeActual, "(" + formatAmount(item.ordTarTotal) + ")");
            helper.setText(R.id.nowGoal, "");
            helper.setText(R.id.nowGoalTag, formatAmount(item.ordTar));

            flagMonth = item.flagMonth;
            /*
             * 季度内第几个月
             * */
            int tfight = 0;

            // 1, 4, 7 and 10 give 1; 2, 5, 8 and 11 give 2; 3, 6, 9 and 12 give 3; any other
            // flagMonth leaves 0, which keeps the star bar green.
            if (flagMonth == 1 || flagMonth == 4 || flagMonth == 7 || flagMonth == 10) {
                tfight = 1;
            } else if (flagMonth == 2 || flagMonth == 5 || flagMonth == 8 || flagMonth == 11) {
                tfight = 2;
            } else if (flagMonth == 3 || flagMonth == 6 || flagMonth == 9 || flagMonth == 12) {
                tfight = 3;
            }

            // lastMonth 3 cuts the quarterly target into three monthly slices, and tfight picks
            // the slice the running total is judged against.
            setQuarterProgress(item.ordTarTotal, item.ordTar, tfight, 3, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);

            helper.setText(R.id.multiAvg, "季度订销套装订购进度");
            helper.setText(R.id.multi2key, "");

            // setAchieve is drawn on the fixed 8-step scale, with thresholds chosen by tfight.
            setStarProgress(item.setAchieve, tfight, (ProgressBar) helper.getView(R.id.fourProgress));

            helper.setText(R.id.rules, "*第一季度不考核订销套装订购率");

            helper.setGone(R.id.twoLine, false);
            helper.setGone(R.id.twoProgress, false);

            helper.setGone(R.id.threeLine, false);
            helper.setGone(R.id.threeProgress, false);

            // This card hides the period row and shows the quarter name set above.
            helper.setGone(R.id.period, false);
            helper.setGone(R.id.rewardProjectName, true);

        } else if ("14".equals(item.kpiName)) {
            //14.年度星级奖
            helper.setText(R.id.rewardName, "年度星级奖");

            helper.setText(R.id.achTar, item.achieve);

            helper.setText(R.id.yeserday_order, formatAmount(item.ordAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_order_wan, "72");

            helper.setText(R.id.yeserday_act, formatAmount(item.actAmt / 10000.0) + "");
            helper.setText(R.id.yeserday_act_wan, "72");

            helper.setText(R.id.yeserday_vip, String.valueOf(item.vip));
            helper.setText(R.id.yeserday_vip_ge, "240");

            setRoundProgress(item.ordAmt, 720000, (TextRoundProgress) helper.getView(R.id.yeserday_order_progress));
            setRoundProgress(item.actAmt, 720000, (TextRoundProgress) helper.getView(R.id.yeserday_act_progress));
            setRoundProgress(item.vip, 240, (TextRoundProgress) helper.getView(R.id.yeserday_vip_progress));

            // As in the quarterly card, a zero or negative pOpenningDate leaves rows one to three
            // visible from the reset.
            if (item.pOpenningDate > 0) {
                String d1 = dateFormat.format(item.pOpenningDate);
                // 开业日期在2020年的隐藏前三行进度
                if (d1.startsWith("2020")) {
                    helper.setGone(R.id.oneLine, false);
                    helper.setGone(R.id.oneProgress, false);
                    helper.setGone(R.id.twoLine, false);
                    helper.setGone(R.id.twoProgress, false);
                    helper.setGone(R.id.threeLine, false);
                    helper.setGone(R.id.threeProgress, false);

                } else {
                    helper.setGone(R.id.oneLine, true);
                    helper.setGone(R.id.oneProgress, true);
                    helper.setGone(R.id.twoLine, true);
                    helper.setGone(R.id.twoProgress, true);
                    helper.setGone(R.id.threeLine, true);
                    helper.setGone(R.id.threeProgress, true);
                }
            }

            helper.setText(R.id.cumulative, "订单零售额YTD增长");
            // Year-to-date growth is shown divided by 10000 but compared with the raw 90000 target
            // in the bar below.
            helper.setText(R.id.cumulativeActual, "(" + formatAmount(item.ordFactAmt / 10000.0) + "万)");
            helper.setText(R.id.nowGoal, "目标 >= 9万");
            helper.setText(R.id.nowGoalTag, "");
            /*百分比*/
            setBreakevenProgress(item.ordFactAmt, 90000, (ProgressBar) helper.getView(R.id.oneProgress), item.achieve);

            helper.setText(R.id.engagementCumulative, "实际销售额YTD增长");
            helper.setText(R.id.engagementCumulativeActual, "(" + formatAmount(item.actFactAmt / 10000.0) + "万)");
            helper.setText(R.id.egagementnGoal, "目标 >= 9万");
            /*百分比*/
            setBreakevenProgress(item.actFactAmt, 90000, (ProgressBar) helper.getView(R.id.twoProgress), item.achieve);
            // Here tfight is used only for the star bar; the annual indicator below uses flagMonth
            // directly.
            int tfight = 0;
            flagMonth = item.flagMonth;
            if (flagMonth == 1 || flagMonth == 4 || flagMonth == 7 || flagMonth == 10) {
                tfight = 1;
            } else if (flagMonth == 2 || flagMonth == 5 || flagMonth == 8 || flagMonth == 11) {
                tfight = 2;
            } else if (flagMonth == 3 || flagMonth == 6 || flagMonth == 9 || flagMonth == 12) {
                tfight = 3;
            }

            helper.setText(R.id.expiredCumulative, "年度订单指标");
            helper.setText(R.id.expiredCumulativeActual, "(" + formatAmount(item.ordTarTotal) + ")");
            helper.setText(R.id.expiredGoal, formatAmount(item.ordTar));

            // flag is flagMonth itself and lastMonth is 12, so the annual target is cut into
            // twelve slices: with ordTar 720000 and flagMonth 5 the green window is 240000 to
            // 300000.
            setQuarterProgress(item.ordTarTotal, item.ordTar, flagMonth, 12, (ProgressBar) helper.getView(R.id.threeProgress), item.achieve);

            helper.setGone(R.id.defaultButton, true);

            helper.setText(R.id.multiAvg, "年度订销套装订购进度");
            helper.setText(R.id.multi2key, "");

            setStarProgress(item.setAchieve, tfight, (ProgressBar) helper.getView(R.id.fourProgress));

            // The rules note depends on the opening date as formatted by DateUtil.formatDotDate; a
            // non-positive date leaves d2 empty and selects the first-quarter note.
            long d1 = item.pOpenningDate;
            String d2 = "";
            if (d1 > 0) {
                d2 = DateUtil.formatDotDate(item.pOpenningDate);
            }
            if (!TextUtils.isEmpty(d2) && d2.startsWith("2020")) {
                helper.setText(R.id.rules, "*20年新店开业当季及之前季度不考核此项");
            } else {
                helper.setText(R.id.rules, "*第一季度不考核订销套装订购率");
            }

            helper.setGone(R.id.period, false);
            // The annual card hides both the period row and the project name.
            helper.setGone(R.id.rewardProjectName, false);
        }
        // Runs for every kpiName, unmatched codes included; a null or other achieve hides the
        // icon.
        if ("已达标".equals(item.achieve)) {
            helper.setGone(R.id.weekAchiveIcon, true);
        } else {
            helper.setGone(R.id.weekAchiveIcon, false);
        }
    }

    /**
     * Rounds to seven decimals, then truncates to two. A value below 1 has no leading digit, so
     * 0.5 formats as ".5000000" and becomes "0" plus ".50", giving "0.50". 12345.678 gives
     * "12,345.6780000", cut to "12,345.67". Output with no decimal point returns "0.0".
     */
    public String formatAmount(double num) {
        DecimalFormat df = new DecimalFormat("#,###.0000000");
        String amountString = df.format(num);
        if (".".equals(amountString.substring(0,1))) {
            amountString = "0"+amountString.substring(0, 3);
        } else {
            int index = indexOfChar(amountString, '.');
            if (index == -1) {
                amountString = "0.0";
            } else {
                amountString = amountString.substring(0, index + 3);
            }
        }
        return amountString;
    }
}
