/*
 * Drives a CountdownText for the remaining time: each tick writes the milliseconds left through
 * NeedUtils.expireStamp, and the finish writes the stamp for zero.
 */
package com.taobao.android.need.buyerbpu.widget

import android.os.CountDownTimer

import com.taobao.android.need.basic.utils.NeedUtils

class CountdownTicker(private val countdownText: CountdownText, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        countdownText.text = NeedUtils.expireStamp(millisUntilFinished)
    }

    override fun onFinish() {
        countdownText.text = NeedUtils.expireStamp(0)
        cancel()
    }
}
