package app.adapter

import android.os.CountDownTimer
import app.util.StringUtils
import com.fennovik.biz.R
import w4.c_2

/**
 * The timer ticks every 1000 ms and writes into the holder it was built with, until it is
 * cancelled.
 */
class PayCountdownTimer(private val millisInFuture: Long, private val holder: c_2) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        holder.Y(R.id.orderStatusPayCountdownTextView, "结束")
    }

    override fun onTick(millisUntilFinished: Long) {
        holder.Y(R.id.orderStatusPayCountdownTextView, StringUtils.formatDuration(millisUntilFinished))
    }
}
