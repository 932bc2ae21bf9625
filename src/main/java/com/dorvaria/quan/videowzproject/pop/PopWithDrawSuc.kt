/*
 * Shows a withdrawal-success popup with the amount, the user's name and avatar, and a firework
 * animation. The constructor inflates the layout, binds every view and wires the confirm button,
 * so the views are ready before show is called; show only fills them in, plays sounds and displays
 * the window. The confirm button plays a click sound and dismisses, but ignores taps that
 * UtilFastClickAbort reports as too fast.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.google.android.material.imageview.ShapeableImageView

class PopWithDrawSuc(context: Context) : PopBase(context) {
    private val tvMoneyNum: TextView
    private val tvConfirm: TextView
    private val tvUserName: TextView
    private val ivUserAvatar: ShapeableImageView
    // Pixel size the avatar image is loaded at
    private val avatarSize by lazy { (40 * Resources.getSystem().displayMetrics.density).toInt() }
    private val animationView: ImageView
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_pop_with_draw_suc, null)
        contentView = rootView
        setBackgroundDrawable(null)
        tvMoneyNum = rootView.findViewById(R.id.tv_money_num)
        tvConfirm = rootView.findViewById(R.id.tv_withdraw_confirm)
        tvUserName = rootView.findViewById(R.id.tv_withdraw_nickname)
        ivUserAvatar = rootView.findViewById(R.id.siv_withdraw_avatar)

        tvConfirm.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.bao4)
            dismiss()
        }
        animationView = rootView.findViewById(R.id.firework_show)
    }

    fun show(parent: View, moneyNum: Double, userName: String?, avatarUrl: String?) {
        SoundPoolManager.showSound(R.raw.bao5)
        // A null or empty URL skips loading, so the avatar keeps whatever the layout or an earlier
        // show put there. The user name below works the same way.
        avatarUrl?.takeIf { it.isNotEmpty() }?.let {
            // Glide loads the image at avatarSize square, e.g. 40 dp at density 3.0 gives 120 px.
            Glide.with(parent).load(avatarUrl).override(avatarSize, avatarSize).into(ivUserAvatar)
        }
        userName?.takeIf { it.isNotEmpty() }?.let { tvUserName.text = it }
        // Double.toString prints the raw value, so 5.0 shows as "5.0" and 0.1 as "0.1".
        tvMoneyNum.text = moneyNum.toString()
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.bao)
        UtilView.showFireworkView(animationView)
    }
}
