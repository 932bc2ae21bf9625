/*
 * Shows a reward popup in one of four layouts and reports the clicks on it. Each show method
 * stores a scene and a position. It switches between the single get button and the double-reward
 * group, fills the texts and logs view events. The click handlers then notify
 * iPopBtnActionListener with an action string, record the ad trigger condition through
 * AdLocalManager and log click events chosen by the stored scene. A show method has to run before
 * any click, because the scene and position start empty.
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView

class PopNormalReward(context: Context) : PopBase(context) {
    /**
     * Receives the action strings normal_close, normal_get, normal_double and normal_direct_get.
     * When it is null, clicks still dismiss and log.
     */
    var iPopBtnActionListener: IPopBtnActionListener? = null
    private val tvWindowTitle: TextView
    private val tvContent: TextView
    private val tvDesc: TextView
    private val tvSignSucReward: TextView
    private val animationView: ImageView
    private val gDoubleViewGroup: View
    private val vNormalGet: View
    /**
     * Set by each show method. It decides which click events recordEvent logs. When it is
     * signSucReward, the click handlers skip recording the trigger condition.
     */
    private var interstitialScene = ""
    /**
     * Passed to AdLocalManager as the position. While it is still empty, before any show call,
     * autoRecordScene records nothing.
     */
    private var interstitialPosition = ""
    private var eventScene = ""
    private var eventSignDay = 0
    /**
     * The round of doubling on screen, counted from 1. See showDailyTaskReward.
     */
    private var eventDoubleCnt = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_normal_reward, null)
        contentView = view
        setBackgroundDrawable(null)
        tvWindowTitle = view.findViewById(R.id.tv_1)
        tvContent = view.findViewById(R.id.tv_content)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvSignSucReward = view.findViewById(R.id.tv_sign_suc_reward)
        animationView = view.findViewById(R.id.firework_show)
        gDoubleViewGroup = view.findViewById(R.id.g_task_double)
        // Close notifies the listener before dismissing, while the get button dismisses first.
        // Both record the trigger condition except in the sign scene, which relies on
        // manualRecordScene.
        view.findViewById<View>(R.id.iv_sign_suc_close).setOnClickListener {
            // When isFastClick reports a fast click, the tap is ignored entirely: no sound, no
            // callback and no event.
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.click_ordinary)
            iPopBtnActionListener?.onPopActionClick("normal_close")
            dismiss()
            if (interstitialScene != "signSucReward") {
                autoRecordScene()
            }
            recordEvent("normal_close")
        }
        vNormalGet = view.findViewById(R.id.iv_normal_get)
        vNormalGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.click_ordinary)
            dismiss()
            iPopBtnActionListener?.onPopActionClick("normal_get")
            if (interstitialScene != "signSucReward") {
                autoRecordScene()
            }
            recordEvent("normal_get")
        }
        // This button leaves the popup open and records no trigger condition. Only the sound, the
        // listener call and the event happen.
        view.findViewById<View>(R.id.iv_sign_suc_double).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.click_ordinary)
            iPopBtnActionListener?.onPopActionClick("normal_double")
            recordEvent("normal_double")
        }
        val tvDirectGet = view.findViewById<TextView>(R.id.tv_direct_get)
        tvDirectGet.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvDirectGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.click_ordinary)
            dismiss()
            iPopBtnActionListener?.onPopActionClick("normal_direct_get")
            recordEvent("normal_direct_get")
            // This handler logs the event before recording the trigger condition, the reverse of
            // the close and get handlers.
            if (interstitialScene != "signSucReward") {
                autoRecordScene()
            }
        }
    }

    /**
     * Records the ad trigger condition for the current scene and position. It does nothing when
     * the position is empty or the context is not an Activity.
     */
    private fun autoRecordScene() {
        if (interstitialPosition.isEmpty()) return
        if (context is Activity) {
            AdLocalManager.recordInterTriggerCondition(
                interstitialScene,
                context,
                interstitialPosition
            )
        }
    }

    /**
     * Events depend on the last shown scene. The "double_task" scene shows the double and
     * direct-get buttons, whose clicks are tracked with the daily_task ones; its close is not.
     */
    private fun recordEvent(action: String) {
        // A get or close in the daily_task scene is also logged as reward_error with code 505, in
        // addition to the click event logged further down.
        if (interstitialScene == "daily_task"
            && (action == "normal_get"
                    || action == "normal_close")
        ) {
            UtilEvent.trackEvent("reward_error", "position", "window_double", "error_code", 505)
        }
        // Sign and home-box clicks log only get and close; other actions in these scenes log
        // nothing here.
        if (interstitialScene == "signSucReward") {
            if (action == "normal_get") {
                UtilEvent.trackEvent("click_window_sign_suc_get", "times", eventSignDay)
            } else if (action == "normal_close") {
                UtilEvent.trackEvent("click_window_sign_suc_close", "times", eventSignDay)
            }
        }
        if (interstitialScene == "dramaUnlockResult_homeBoxRewardResult") {
            if (action == "normal_close") {
                UtilEvent.trackEvent("click_window_home_box_result_close", "from", eventScene)
            } else if (action == "normal_get") {
                UtilEvent.trackEvent("click_window_home_box_result_get", "from", eventScene)
            }
        }
        // Both task scenes share the same event names and differ only in their scene and times
        // parameters.
        if (interstitialScene == "daily_task"
            || (interstitialScene == "double_task" && action != "normal_close")
        ) {
            // An action that matches no branch logs nothing.
            when (action) {
                "normal_direct_get" -> {
                    UtilEvent.trackEvent(
                        "click_window_double_reward_get",
                        "scene",
                        eventScene,
                        "times",
                        eventDoubleCnt
                    )
                }

                "normal_get" -> {
                    UtilEvent.trackEvent(
                        "click_window_double_reward_result_get",
                        "scene",
                        eventScene,
                        "times",
                        eventDoubleCnt
                    )
                }

                "normal_close" -> {
                    UtilEvent.trackEvent(
                        "click_window_double_reward_result_close",
                        "scene",
                        eventScene,
                        "times",
                        eventDoubleCnt
                    )
                }

                "normal_double" -> {
                    UtilEvent.trackEvent(
                        "click_window_double_reward_double",
                        "scene",
                        eventScene,
                        "times",
                        eventDoubleCnt
                    )
                }
            }
        }
    }

    // The sign-in result scene is not recorded on click; callers record it through this method.
    fun manualRecordScene() {
        // Unlike autoRecordScene, this does not check for an empty position; in the sign scene
        // showSignReward has already set it to sign_result.
        if (interstitialScene == "signSucReward" && context is Activity) {
            AdLocalManager.recordInterTriggerCondition(
                interstitialScene,
                context,
                interstitialPosition
            )
        }
    }

    fun showDailyTaskReward(
        parent: View,
        coinRewardNum: Int,
        doubleCurCnt: Int,
        scene: String,
        doubleTotalCnt: Int
    ) {
        eventScene = scene
        // Counts rounds from the end. With doubleTotalCnt 3, a doubleCurCnt of 3 gives round 1 and
        // a doubleCurCnt of 1 gives round 3.
        eventDoubleCnt = doubleTotalCnt - doubleCurCnt + 1

        // Round 1 logs the plain view event with times fixed at 1; later rounds log the result
        // view with the round number.
        if (eventDoubleCnt == 1) {
            UtilEvent.trackEvent(
                "view_window_double_reward",
                "scene",
                scene,
                "times",
                1
            )
        } else {
            UtilEvent.trackEvent(
                "view_window_double_reward_result",
                "scene",
                scene,
                "times",
                eventDoubleCnt
            )
        }
        // With no doubles left, only the get button shows. Otherwise the double group replaces it
        // and the description shows the remaining count, for example 2 fills %s with 2.
        if (doubleCurCnt == 0) {
            interstitialScene = "daily_task"
            interstitialPosition = "daily_task"
            gDoubleViewGroup.hide()
            vNormalGet.show()
            tvDesc.text = "已存入余额,可提现"
        } else {
            interstitialScene = "double_task"
            interstitialPosition = "double_task"
            gDoubleViewGroup.show()
            vNormalGet.hide()
            tvDesc.text = String.format("可连续翻倍%s次", doubleCurCnt)
            UtilEvent.trackEvent("reward_location", "position", "window_double")
        }
        tvContent.text = "每日任务奖励"
        // For a coinRewardNum of 50 this shows +50.
        tvSignSucReward.text = String.format("+%s", coinRewardNum)
        // The popup is shown only after all texts are set; the success sound and firework
        // animation start after that.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.ads_success)
        UtilView.showFireworkView(animationView)
    }

    fun showDramaUnLockSucReward(parent: View, coinRewardNum: Int) {
        // Shares its scene with the home-box popup, so drama-unlock clicks log the home_box_result
        // click events. They are told apart only by eventScene, which is unlock_drama here, and by
        // the position.
        interstitialScene = "dramaUnlockResult_homeBoxRewardResult"
        interstitialPosition = "unlock_drama_result"
        eventScene = "unlock_drama"

        // Only this method sets the title; the other show methods leave whatever title the view
        // already holds.
        tvWindowTitle.text = "解锁成功"
        tvContent.text = "恭喜成功解锁2集剧情,并获得额外奖励"
        gDoubleViewGroup.hide()
        vNormalGet.show()
        tvDesc.text = "已存入余额,可提现"
        tvSignSucReward.text = String.format("+%s", coinRewardNum)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.ads_success)
        UtilView.showFireworkView(animationView)
        UtilEvent.trackEvent("reward_window", "position", "unlock_drama")
        UtilEvent.trackEvent("interstitial_location", "position", "unlock_drama_result")
        UtilEvent.trackEvent("view_window_dramaUnlock_result")
    }

    fun showHomeBoxReward(parent: View, content: String, coinRewardNum: Int, eventScene: String) {
        interstitialScene = "dramaUnlockResult_homeBoxRewardResult"
        interstitialPosition = "home_box_result"
        // The parameter shadows the field, so the field is assigned through this.
        this.eventScene = eventScene
        gDoubleViewGroup.hide()
        vNormalGet.show()
        tvDesc.text = "已存入余额,可提现"
        tvContent.text = content
        tvSignSucReward.text = String.format("+%s", coinRewardNum)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.ads_success)
        UtilView.showFireworkView(animationView)
        UtilEvent.trackEvent("view_window_home_box_result", "from", eventScene)
        UtilEvent.trackEvent("interstitial_location", "position", "home_box_result")
        UtilEvent.trackEvent("reward_window", "position", "home_box")
    }

    fun showSignReward(parent: View, signDay: Int, coinRewardNum: Int) {
        // In this scene, clicks log sign events with the stored day and skip the automatic trigger
        // record.
        interstitialScene = "signSucReward"
        interstitialPosition = "sign_result"
        gDoubleViewGroup.hide()
        vNormalGet.show()
        tvDesc.text = "已存入余额,可提现"
        tvContent.text = String.format("连续签到%s天,获得奖励", signDay)
        tvSignSucReward.text = String.format("+%s", coinRewardNum)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.ads_success)
        UtilView.showFireworkView(animationView)

        // Kept for the click events, which log it as times.
        eventSignDay = signDay
        UtilEvent.trackEvent("view_window_sign_suc", "times", eventSignDay)
        UtilEvent.trackEvent("interstitial_location", "position", "sign_result")

    }
}
