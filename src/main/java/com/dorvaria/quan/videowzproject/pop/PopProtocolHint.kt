package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort

class PopProtocolHint(context: Context) : PopBase(context) {

    init {
        setBackgroundDrawable(null)
        val contentView: View = LayoutInflater.from(context).inflate(2131427796, null)
        setContentView(contentView)

        contentView.findViewById<View>(2131233239).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            dismiss()
            if (context is IOnProtocolActionListener) {
                context.onProtocolReview()
            }
        }

        contentView.findViewById<View>(2131233237).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            dismiss()
            if (context is IOnProtocolActionListener) {
                context.onProtocolQuit()
            }
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    interface IOnProtocolActionListener {
        fun onProtocolReview()
        fun onProtocolQuit()
    }
}
