package app.account

import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.entity.etup.WeekMonthRes
import com.fennovik.biz.manager.bean.FinanceTimeBean
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Loads the funds record: the current financing period, then the weeks (type 0) or months (type 1) of a year.
 * Replies come on the main thread while the owner's lifecycle lasts.
 */
class FinancePresenter(private val owner: LifecycleTransformer<*>?) {

    /** Asks for the current financing period; its year goes to onYearPicked, which loads that year's weeks. */
    fun loadData(view: FinanceView) {
        PosApi.getFinanceTime(owner, object : ResultCallback<FinanceTimeBean> {
            override fun onSuccess(data: FinanceTimeBean?) {
                if (data != null && data.success && data.model != null) {
                    view.onYearPicked(data.model)
                } else {
                    view.showWeekMonth(failed(data?.msg))
                }
            }

            override fun onError(error: ApiError?) {
                view.showWeekMonth(failed(error?.message))
            }
        })
    }

    fun queryWeek(view: FinanceView, year: String?) = query(view, year, TYPE_WEEK)

    fun queryMonth(view: FinanceView, year: String?) = query(view, year, TYPE_MONTH)

    private fun query(view: FinanceView, year: String?, type: String) {
        PosApi.getMonthForFinancing(year, type, owner, object : ResultCallback<WeekMonthRes> {
            override fun onSuccess(data: WeekMonthRes?) {
                view.showWeekMonth(data ?: failed(null))
            }

            override fun onError(error: ApiError?) {
                view.showWeekMonth(failed(error?.message))
            }
        })
    }

    private fun failed(message: String?) = WeekMonthRes().apply {
        success = false
        msg = message
    }

    companion object {
        /** The list types, as the adapter's modes: 0 weeks, 1 months. */
        const val TYPE_WEEK = "0"
        const val TYPE_MONTH = "1"
    }
}
