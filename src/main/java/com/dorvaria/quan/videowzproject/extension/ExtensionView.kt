/*
 * Visibility shorthands: hide removes the view from layout (GONE), and show makes it VISIBLE.
 */
package com.dorvaria.quan.videowzproject.extension

import android.view.View

object ExtensionView {
    fun View.hide() {
        visibility = View.GONE
    }

    fun View.show() {
        visibility = View.VISIBLE
    }
}
