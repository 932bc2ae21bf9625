/*
 * Shows a withdrawal-failure popup whose message is supplied on each show call; its single
 * acknowledge button plays the click sound and dismisses it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager

class PopWithDrawFailed(context: Context) : PopBase(context) {
    private val tvFailedContent: TextView

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_withdraw_failed, null)
        setContentView(view)
        view.findViewById<View>(R.id.tv_got_it).setOnClickListener {
            SoundPoolManager.showSound(R.raw.button)
            dismiss()
        }
        tvFailedContent = view.findViewById(R.id.tv_failed_content)
    }

    /**
     * Because the text is replaced on every call, one instance can report different failures.
     */
    fun show(parent: View, failedContent: String) {
        tvFailedContent.text = failedContent
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
