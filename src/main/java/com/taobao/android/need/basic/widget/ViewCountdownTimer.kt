/*
 * Countdown timer that passes the remaining milliseconds to a CountdownView on each tick, and when
 * done shows the finished tip state with a time of 00:00:00.
 */
package com.taobao.android.need.basic.widget

import android.os.CountDownTimer

internal class ViewCountdownTimer(private val countdownView: CountdownView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        countdownView.setTime(millisUntilFinished)
    }

    override fun onFinish() {
        // 倒计时结束
        countdownView.setTipState(CountdownView.tipStateFinished())
        countdownView.setTime("00", "00", "00")
        cancel()
    }
}
