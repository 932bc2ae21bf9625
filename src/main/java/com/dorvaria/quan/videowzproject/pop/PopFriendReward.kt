/*
 * Shows a popup that displays the number string passed to show. Both buttons play a click sound
 * and dismiss the popup. Only the action button then reports "friend_contribute_action" to
 * iPopBtnActionListener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager

class PopFriendReward(context: Context) : PopBase(context) {

    private val tvNum: TextView
    var iPopBtnActionListener: IPopBtnActionListener? = null
    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_friend_reward, null)

        // The lookup works before setContentView because it searches the inflated tree directly.
        tvNum = contentView.findViewById<TextView>(R.id.tv_num)

        setContentView(contentView)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.click)
            dismiss()
        }
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            SoundPoolManager.showSound(R.raw.click)
            dismiss()
            // The callback fires after dismiss, so the listener sees the popup already closed. If
            // the listener is null, the tap only closes the popup.
            iPopBtnActionListener?.onPopActionClick("friend_contribute_action")
        }
    }

    fun show(parent: View,num: String) {
        tvNum.text = num
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
