/*
 * Counts down an order's payment deadline on one status row. Each second it writes the formatted
 * remaining time into the row's countdown view, and it writes the end label on finish. The holder
 * is fixed at construction.
 */
package app.adapter

import android.os.CountDownTimer
import app.util.StringUtils
import com.fennovik.biz.R
import com.chad.library.adapter.base.BaseViewHolder

class PayCountdownTimer(private val millisInFuture: Long, private val holder: BaseViewHolder) : CountDownTimer(millisInFuture, 1000) {

    /**
     * The end label replaces the last tick's text once the full duration has passed.
     */
    override fun onFinish() {
        holder.setText(R.id.orderStatusPayCountdownTextView, "结束")
    }

    override fun onTick(millisUntilFinished: Long) {
        holder.setText(R.id.orderStatusPayCountdownTextView, StringUtils.formatDuration(millisUntilFinished))
    }
}
