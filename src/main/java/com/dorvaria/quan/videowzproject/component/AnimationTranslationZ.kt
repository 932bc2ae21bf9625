/*
 * Z-axis recede animation. On each frame a Camera turns a depth that grows with interpolated time
 * into the transformation matrix, pivoting around the view's centre.
 */
package com.dorvaria.quan.videowzproject.component

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Moves the view away along the Z axis over the animation's duration, around its centre.
 */
class AnimationTranslationZ : Animation() {
    private val camera = Camera()
    private var centerX = 0f
    private var centerY = 0f

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The centre comes from the view's own size, which is given once before the animation
        // runs.
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val matrix = t.matrix
        // save and restore leave the camera at depth 0 between frames, so each frame sets its
        // depth from scratch.
        camera.save()
        camera.translate(0f, 0f, DEPTH_Z * interpolatedTime)
        camera.getMatrix(matrix)
        camera.restore()
        // Shifting by minus the centre before the projection and back after it makes the view
        // shrink toward its centre instead of its top-left corner. At interpolatedTime 1 it sits
        // 600 units back.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }

    private companion object {
        const val DEPTH_Z = 600f
    }
}
