/*
 * Callback through which a popup reports a tapped action, with optional content.
 */
package com.dorvaria.quan.videowzproject.appInterface

interface IPopBtnActionListener {
    fun onPopActionClick(action: String, content: String? = null)
}
