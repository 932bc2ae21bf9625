package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilCommon

class PopProtocol(private val mContext: Context) : PopBase(mContext) {

    private val tvProtocolContent: TextView

    init {
        setBackgroundDrawable(null)
        val contentView: View = LayoutInflater.from(mContext).inflate(2131427797, null)
        setContentView(contentView)
        // R.id.tv_content
        tvProtocolContent = getContentView().findViewById(2131233186)
        initContent()

        contentView.findViewById<View>(2131233236).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            if (mContext is IProtocolActionListener) {
                mContext.onAgreeClickListener()
            }
            dismiss()
        }

        contentView.findViewById<View>(2131233238).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(2131623963)
            if (mContext is IProtocolActionListener) {
                mContext.onRefuseClickListener()
            }
            dismiss()
        }
    }

    private fun initContent() {
        val style = SpannableStringBuilder()
        // R.string.protocol_content1, formatted with the app name
        val spannableStr: String = String.format(
            mContext.getString(2131689728),
            mContext.getString(R.string.app_name)
        )
        val appName: String = mContext.getString(R.string.app_name)
        val appStartIndex: Int = spannableStr.indexOf(appName)
        val policyText = "《用户协议》"
        val privacyText = "《隐私政策》"
        val policyStartIndex: Int = spannableStr.indexOf(policyText)
        val privacyStartIndex: Int = spannableStr.indexOf(privacyText)

        val mTermOfUse = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UtilCommon.openTermOfUse(mContext)
            }
        }

        val mPrivacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UtilCommon.openPrivacy(mContext)
            }
        }

        val mColorProtocolSpan1 = ForegroundColorSpan(
            mContext.resources.getColor(2131034300)
        )

        val mColorProtocolSpan2 = ForegroundColorSpan(
            mContext.resources.getColor(2131034300)
        )

        val mProtocolBoldSpan = StyleSpan(Typeface.BOLD)

        val mPrivacyBoldSpan = StyleSpan(Typeface.BOLD)

        style.append(spannableStr)
        style.setSpan(
            mTermOfUse,
            policyStartIndex,
            policyStartIndex + policyText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            mPrivacyPolicy,
            privacyStartIndex,
            privacyStartIndex + privacyText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            mColorProtocolSpan1,
            policyStartIndex,
            policyStartIndex + policyText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            mColorProtocolSpan2,
            privacyStartIndex,
            privacyStartIndex + privacyText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            mProtocolBoldSpan,
            appStartIndex,
            appStartIndex + appName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        tvProtocolContent.highlightColor = Color.TRANSPARENT
        tvProtocolContent.movementMethod = LinkMovementMethod.getInstance()
        tvProtocolContent.text = style
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    interface IProtocolActionListener {
        fun onAgreeClickListener()
        fun onRefuseClickListener()
    }
}
