package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilCommon

class PopProtocolLogInHint(context: Context) : PopBase(context) {

    init {
        setBackgroundDrawable(null)
        val contentView: View = LayoutInflater.from(context).inflate(2131427791, null)
        setContentView(contentView)

        contentView.findViewById<View>(2131233166).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            dismiss()
            if (context is IOnProtocolActionListener) {
                context.onProtocolAction()
            }
        }

        contentView.findViewById<View>(2131231073).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            dismiss()
        }

        contentView.findViewById<View>(2131233251).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            UtilCommon.openTermOfUse(context)
        }

        contentView.findViewById<View>(2131233233).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            UtilCommon.openPrivacy(context)
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    interface IOnProtocolActionListener {
        fun onProtocolAction()
    }
}
