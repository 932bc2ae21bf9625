/*
 * Shows a popup announcing a coin reward for new users. The constructor builds the content and
 * wires a click on the open-coin view to log an event, play a sound and tell the optional
 * listener. show() then fills in the coin amount and displays the popup.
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
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class PopNewUserReward(context: Context) : PopBase(context) {

    /**
     * If this is null, a click still logs the event and plays the sound but notifies nobody.
     */
    var popBtnActionListener: IPopBtnActionListener? = null

    private val tvCoinNum : TextView

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(2131427793, null)

        contentView = view

        tvCoinNum = view.findViewById(R.id.tv_reward_coin_num)

        val ivOpenCoin = view.findViewById<View>(R.id.iv_open_coin)


        ivOpenCoin.setOnClickListener {

            UtilEvent.trackEvent("click_window_new_user_reward")

            SoundPoolManager.showSound(2131623963)
            popBtnActionListener?.onPopActionClick("position_new_user_reward")

        }

    }

    fun show(coinNum: Int, parent: View) {
        // For example, a coinNum of 50 displays "+50".
        tvCoinNum.text = "+%s".format(coinNum)
        // NO_GRAVITY with zero offsets places the popup at the window's top-left corner.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }


}
