/*
 * View animation helpers, each scaling around the view's own centre.
 */
package com.dorvaria.quan.videowzproject.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

object UtilView {

    /**
     * A repeating scale pulse.
     */
    fun animationBreath(view: View) {
        // Scales from 100% to 110%. REVERSE with an INFINITE repeat makes the view grow and shrink
        // every 600 ms until the animation is cleared.
        val breath = ScaleAnimation(
            1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        breath.duration = 600
        breath.repeatCount = Animation.INFINITE
        breath.repeatMode = Animation.REVERSE
        view.startAnimation(breath)
    }

    /**
     * Shows the image and bursts it out from its centre.
     */
    fun showFireworkView(imageView: ImageView) {
        // The view is made visible first, because the burst grows it from zero scale to full size
        // over 500 ms.
        imageView.visibility = View.VISIBLE
        val burst = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        burst.duration = 500
        imageView.startAnimation(burst)
    }
}
