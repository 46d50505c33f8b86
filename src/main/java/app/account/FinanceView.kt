package app.account

import com.fennovik.biz.entity.etup.WeekMonthRes
import com.fennovik.biz.manager.bean.FinanceTimeBean

/** The funds-record screen as FinancePresenter sees it. */
interface FinanceView {
    /** The financing weeks or months of a year; a failed request comes as a reply with success false and its msg. */
    fun showWeekMonth(weekMonthRes: WeekMonthRes)

    /** The financing period the current date falls in (its financingYear is the year to show). */
    fun onYearPicked(modelBean: FinanceTimeBean.ModelBean?)
}
