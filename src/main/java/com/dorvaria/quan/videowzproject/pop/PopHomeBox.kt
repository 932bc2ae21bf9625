/*
 * Shows a box popup with a Lottie animation and two controls, and logs each step with the source
 * tag given to show. show stores that tag, logs view events, displays the popup and resumes the
 * animation. dismiss pauses the animation again, so it only plays while the popup is visible.
 * Neither click handler dismisses the popup, so closing it is left to onHomeBoxActionListener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class PopHomeBox(context: Context) : PopBase(context) {

    interface IOnHomeBoxActionListener {
        /**
         * 点击领取
         */
        fun onHomeBoxGetClick()

        /**
         * 点击取消
         */
        fun onHomeBoxCancelClick()
    }

    private val lottieAnimationView: LottieAnimationView
    private val tvHomeBoxNo: TextView
    private val tvHomeBoxGet: View

    var onHomeBoxActionListener: IOnHomeBoxActionListener? = null
    /**
     * Each show call sets this and both click handlers read it. Clicks are therefore logged with
     * the tag from the latest show. It stays empty until the first show.
     */
    private var eventFrom = ""

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_home_box, null)
        setContentView(contentView)
        setBackgroundDrawable(null)
        lottieAnimationView = contentView.findViewById<LottieAnimationView>(R.id.lav_box)
        tvHomeBoxGet = contentView.findViewById<View>(R.id.iv_home_box_get)
        tvHomeBoxNo = contentView.findViewById<TextView>(R.id.tv_home_box_cancel)
        //加下划线
        tvHomeBoxNo.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvHomeBoxNo.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            UtilEvent.trackEvent("reward_error", "position", "home_box", "error_code", 505)
            UtilEvent.trackEvent("click_window_home_box_close", "from", eventFrom)
            SoundPoolManager.showSound(R.raw.click)
            onHomeBoxActionListener?.onHomeBoxCancelClick()

            // The trigger is recorded only when the popup was built with an Activity context.
            if (context is Activity) {
                AdLocalManager.recordInterTriggerCondition("dramaUnlock_homeBoxReward", context, "home_box")
            }
        }

        tvHomeBoxGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            UtilEvent.trackEvent("click_window_home_box_get", "from", eventFrom)
            SoundPoolManager.showSound(R.raw.click)
            onHomeBoxActionListener?.onHomeBoxGetClick()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The pause runs after super.dismiss, so the animation stops once the popup is hidden.
        lottieAnimationView.pauseAnimation()
    }

    fun show(parent: View, from: String) {
        eventFrom = from
        UtilEvent.trackEvent("view_window_home_box", "from", from)
        UtilEvent.trackEvent("reward_location", "position", "home_box")
        UtilEvent.trackEvent("interstitial_location", "position", "home_box")
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        // Resuming after showing lets playback continue from where the last dismiss paused it.
        lottieAnimationView.resumeAnimation()
    }
}
