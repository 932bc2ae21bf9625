/*
 * Converts between screen units and reads system bar sizes.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context

object UtilDisplay {
    fun dip2px(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no status_bar_height dimen.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
