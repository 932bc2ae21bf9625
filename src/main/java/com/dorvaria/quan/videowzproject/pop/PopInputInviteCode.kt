/*
 * Collects an invite code. show clears the field and displays the popup. The action button hides
 * the keyboard, plays a sound and sends "invite_code_input" together with the field text to
 * iPopBtnActionListener. The action does not dismiss the popup; only the bottom close control
 * does.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCommon

/**
 * 输入邀请码
 */
class PopInputInviteCode(context: Context) : PopBase(context) {

    private val editTextView: EditText
    var iPopBtnActionListener: IPopBtnActionListener? = null

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_input_invite_code, null)
        setContentView(contentView)

        //设置可以获取焦点（不设置无法弹出软键盘）
        setFocusable(true)

        editTextView = contentView.findViewById(R.id.et_invite_code)
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            //隐藏软件盘
            UtilCommon.hideSoftInput(context, contentView)
            SoundPoolManager.showSound(R.raw.click)
            // Because of the safe call, a null text reaches the listener as null. An untouched
            // field after show gives an empty string.
            iPopBtnActionListener?.onPopActionClick("invite_code_input", editTextView.text?.toString())
        }
        contentView.findViewById<View>(R.id.tv_bot_close_pic).setOnClickListener {
            dismiss()
        }
        // Pan mode shifts the window so the focused field stays visible above the keyboard,
        // instead of resizing the window.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    fun show(parent: View) {
        // The field is cleared on every show, so a code typed before an earlier dismiss does not
        // reappear.
        editTextView.setText("")
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
