package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the full-screen popups; subclasses read [context] in their methods.
 */
open class PopBase(val context: Context) : PopupWindow(context) {
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
