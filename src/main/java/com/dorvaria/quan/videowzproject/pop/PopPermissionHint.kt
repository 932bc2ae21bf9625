/*
 * Shows a hint popup inflated from pop_permission_hint at the parent's origin, with no background
 * or animation and with outside touches not reported to it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.R

class PopPermissionHint(context: Context) : PopBase(context) {
    init {
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_permission_hint, null)
        animationStyle = 0
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
