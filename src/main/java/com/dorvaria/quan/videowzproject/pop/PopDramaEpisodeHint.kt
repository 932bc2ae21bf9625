/*
 * Shows a popup that asks the user to unlock an episode. The host sets onDramaEpisodeActionClick,
 * then calls show, which fills the title line, displays the popup and logs an event. The close
 * button logs events, dismisses the popup and then notifies the cancel callback. The action button
 * only plays a sound and forwards the tap, so the popup stays open. Both buttons ignore taps that
 * UtilFastClickAbort.isFastClick flags.
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class PopDramaEpisodeHint(context: Context) : PopBase(context) {

    private val tvCoinNum: TextView
    private val tvTitle: TextView

    /**
     * This is nullable. When it is unset, both buttons still play their sound, log and dismiss as
     * usual, but nobody is notified.
     */
    var onDramaEpisodeActionClick: IOnDramaEpisodeActionClick? = null

    interface IOnDramaEpisodeActionClick {
        /**
         * 点击立即解锁
         */
        fun onDramaEpisodeActionClick()

        /**
         * 点击取消
         */
        fun onDramaEpisodeCancelClick()
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_drama_episode_hint, null)
        setContentView(contentView)

        tvCoinNum = contentView.findViewById<TextView>(R.id.tv_coin_num)
        tvTitle = contentView.findViewById<TextView>(R.id.tv_title)

        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            UtilEvent.trackEvent("reward_error", "position", "unlock_drama", "error_code", 505)

            SoundPoolManager.showSound(R.raw.click)
            // The popup is dismissed before onDramaEpisodeCancelClick runs, so the listener sees
            // it already closed.
            dismiss()
            onDramaEpisodeActionClick?.onDramaEpisodeCancelClick()

            // The trigger is recorded only when the popup was built with an Activity context. With
            // any other Context this step is skipped.
            if (context is Activity) {
                AdLocalManager.recordInterTriggerCondition("dramaUnlock_homeBoxReward", context, "unlock_drama")
            }
        }

        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(R.raw.click)
            // Unlike cancel, this does not dismiss the popup, so closing it is left to the
            // listener.
            onDramaEpisodeActionClick?.onDramaEpisodeActionClick()
        }
    }

    /**
     * 显示弹窗
     * @param index 集数
     */
    fun show(title: String, index: Int, parent: View) {
        // For title "Ep" and index 3, this gives "Ep-第3集".
        tvTitle.text = String.format("%s-第%s集", title, index)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        UtilEvent.trackEvent("interstitial_location", "position", "unlock_drama")
    }
}
