package com.dorvaria.quan.videowzproject.pop

import android.view.animation.Animation

/**
 * When the tap animation of [PopNewUser] ends, closes the popup and reports the action.
 */
class PopNewUserAnimationListener(private val popNewUser: PopNewUser) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        popNewUser.dismiss()
        popNewUser.popBtnActionListener?.onPopActionClick("position_new_user")
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
