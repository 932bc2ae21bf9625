/*
 * Shows a popup with one action control, which gets UtilView.animationBreath applied at
 * construction. A tap that is not flagged as too fast logs an event and plays a click sound. It
 * then starts an 800 ms AnimationTranslationZ with an accelerating interpolator on that control.
 * PopNewUserAnimationListener receives this popup and handles what follows the animation. Nothing
 * here dismisses the popup directly.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.AnimationTranslationZ
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView

class PopNewUser(context: Context) : PopBase(context) {

    var popBtnActionListener: IPopBtnActionListener? = null

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_new_user, null)
        setContentView(contentView)

        val vAction = contentView.findViewById<View>(R.id.flAction_new_user)
        UtilView.animationBreath(vAction)
        vAction.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }

            UtilEvent.trackEvent("click_window_new_user")

            SoundPoolManager.showSound(R.raw.click)
            // Each accepted tap builds a new animation instance with its own listener.
            val animationTranslationZ: AnimationTranslationZ = AnimationTranslationZ()
            animationTranslationZ.setDuration(800)
            animationTranslationZ.interpolator = AccelerateInterpolator()
            // Inside the click lambda, this refers to the PopNewUser instance, not the tapped
            // view.
            animationTranslationZ.setAnimationListener(PopNewUserAnimationListener(this))
            vAction.startAnimation(animationTranslationZ)
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
