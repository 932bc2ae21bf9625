/*
 * Shows a coin-reward popup after a withdrawal, with the coin count and a firework animation. The
 * constructor inflates the layout and wires the close and confirm buttons. Both buttons play the
 * same click sound and dismiss after a fast-click check, and differ only in the event name they
 * track. show sets the count, displays the window with no gravity at offset 0,0, then plays a
 * sound, starts the fireworks and tracks a placement event.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView

class PopWithDrawSucReward(context: Context) : PopBase(context) {
    private val tvCoinNum: TextView
    private val animationView: ImageView

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_pop_with_draw_suc_reward, null)
        contentView = rootView
        animationView = rootView.findViewById(R.id.firework_show)
        setBackgroundDrawable(null)
        tvCoinNum = rootView.findViewById(R.id.tv_withdraw_suc_coin_reward)

        rootView.findViewById<View>(R.id.iv_close).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.bao4)
            dismiss()
            UtilEvent.trackEvent("click_withdraw_reward_close")
        }

        rootView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.bao4)
            dismiss()
            UtilEvent.trackEvent("click_withdraw_reward_get")
        }
    }

    fun show(parent: View, coinNum: Int) {
        tvCoinNum.text = coinNum.toString()
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.bao)
        UtilView.showFireworkView(animationView)
        // Tracked on every show, after the window is displayed, with position withdraw_result.
        UtilEvent.trackEvent("interstitial_location", "position", "withdraw_result")
    }

}
