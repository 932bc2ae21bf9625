/*
 * Shows a popup with the coins just earned, formatted by show as a plus sign before the number (30
 * becomes +30); the class sets no click handlers of its own.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R

class PopVideoWatchCoin(context: Context) : PopBase(context) {
    private val tvCoinNum: TextView

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_video_watch_coin, null)
        setContentView(view)
        tvCoinNum = view.findViewById(R.id.tv_coin_num)
    }

    fun show(parent: View, coinNum: Int) {
        tvCoinNum.text = String.format("+%s", coinNum)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
