package com.dorvaria.quan.videowzproject.net

import android.os.SystemClock

object UtilFastClickAbort {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime: Long? = null

    /**
     * True for a tap within [MIN_CLICK_INTERVAL] ms of the last accepted one; the first tap is
     * never fast.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last in 0 until MIN_CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
