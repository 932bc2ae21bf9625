/*
 * Presents a reward offer over the video screen, with a claim button and an underlined decline
 * link. Each choice is passed to iPopBtnActionListener as an action string, and the popup takes no
 * other action itself. show records the scene it was opened from, which getFrom exposes and every
 * tracked event carries. Declines are counted in persisted user data, and once the count reaches
 * the configured threshold a decline is reported as a claim.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class PopVideoWatchReward(context: Context) : PopBase(context) {
    private val tvCoinNum: TextView
    var iPopBtnActionListener: IPopBtnActionListener? = null
    private var eventScene = ""

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_video_watch_reward, null)
        setContentView(view)
        tvCoinNum = view.findViewById(R.id.tv_coin_num)
        view.findViewById<View>(R.id.tv_get_reward).setOnClickListener {
            // Quick repeated taps are dropped before any sound, event or callback.
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }

            UtilEvent.trackEvent(
                    "click_window_video_float_icon_reward_get",
                    "from",
                    eventScene
            )
            SoundPoolManager.showSound(R.raw.button)
            // The popup is not dismissed here; the listener decides what happens next.
            iPopBtnActionListener?.onPopActionClick("video_watch_reward_get")
        }

        view.findViewById<TextView>(R.id.tv_not_interest_reward).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                if (UtilFastClickAbort.isFastClick()) {
                    return@setOnClickListener
                }

                SoundPoolManager.showSound(R.raw.button)

                // real stays true only for a genuine decline; it is logged as false when the
                // decline was turned into a claim.
                var real = true
                SPFUserData.userTapVideoLeftBottomRedPacketNoCnt += 1
                // With a threshold of 3, the first two declines send the cancel action and log a
                // reward_error, and the third and every later decline send the get action, since
                // this class never resets the counter.
                if (SPFUserData.userTapVideoLeftBottomRedPacketNoCnt >= SPFAppConfig.autoShowRewardUserTapNoCnt) {
                    iPopBtnActionListener?.onPopActionClick("video_watch_reward_get")
                    real = false
                } else {
                    iPopBtnActionListener?.onPopActionClick("video_watch_reward_cancel")
                    UtilEvent.trackEvent(
                            "reward_error",
                            "position", "video_circle",
                            "error_code", 505
                    )
                }

                UtilEvent.trackEvent(
                        "click_window_video_float_icon_reward_cancel",
                        "from",
                        eventScene,
                        "real",
                        real
                )
            }
        }
    }


    fun getFrom(): String {
        return eventScene
    }

    /**
     * Each call logs a placement event and a view event, in that order, before the popup is shown.
     */
    fun show(parent: View, from: String) {
        eventScene = from

        UtilEvent.trackEvent(
                "reward_location",
                "position",
                "video_circle"
        )
        UtilEvent.trackEvent("view_window_video_float_icon_reward", "from", eventScene)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
