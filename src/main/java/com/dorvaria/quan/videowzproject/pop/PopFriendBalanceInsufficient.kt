/*
 * Inflates a popup with two buttons. The action button notifies onBalanceInsufficientAction and
 * then dismisses the popup. The cancel button plays a click sound and dismisses without any
 * callback.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager

class PopFriendBalanceInsufficient(context: Context) : PopBase(context) {

    var onBalanceInsufficientAction: IOnBalanceInsufficientAction? = null

    interface IOnBalanceInsufficientAction {
        /**
         * 点击
         */
        fun onBalanceInsufficientActionClick()
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_friend_balance_insufficient, null)
        setContentView(contentView)

        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            // The listener runs before dismiss, so the popup is still showing when it is notified.
            // If the listener is null, the tap just closes the popup.
            onBalanceInsufficientAction?.onBalanceInsufficientActionClick()
            dismiss()
        }

        contentView.findViewById<View>(R.id.iv_cancel_pfbi).setOnClickListener {
            SoundPoolManager.showSound(R.raw.click)
            dismiss()
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
