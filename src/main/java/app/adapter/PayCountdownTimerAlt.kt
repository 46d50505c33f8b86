/*
 * Ticks once a second for millisInFuture milliseconds, writing the formatted remaining time into
 * orderStatusPayCountdownTextView and the end label on finish. OrderAdapter starts this class when
 * a list position already holds a timer, and PayCountdownTimer when that slot is empty.
 */
package app.adapter

import android.os.CountDownTimer
import app.util.StringUtils
import com.fennovik.biz.R
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description: 逻辑与PayCountdownTimer一模一样
 */
class PayCountdownTimerAlt(private val millisInFuture: Long, private val holder: BaseViewHolder) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        holder.setText(R.id.orderStatusPayCountdownTextView, "结束")
    }

    /**
     * formatDuration receives the remaining milliseconds that CountDownTimer reports on each
     * one-second tick.
     */
    override fun onTick(millisUntilFinished: Long) {
        holder.setText(R.id.orderStatusPayCountdownTextView, StringUtils.formatDuration(millisUntilFinished))
    }
}
