/*
 * Groups app-wide helpers: log tag constants, hiding the keyboard, copying to the clipboard, and
 * opening a QQ group, an email client or in-app web pages. Each helper that takes a nullable
 * Context does nothing when it is null. The helpers that launch other screens catch a failed
 * launch and then either show a toast or do nothing.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.aa.base.toast
import com.dorvaria.quan.videowzproject.activity.ActivityWeb

/**
 *
 * Desc:
 * tool类
 */
object UtilCommon {
    val TAG = "yuzhou"

    @JvmStatic
    @JvmOverloads
    fun printLog(tag: String = "CJY==", msg: Any) {
    }

    var TAG_VIEDO_TIME = "CJY=="

    @JvmStatic
    fun videoTime(msg: Any) {
    }

    var API_TAG = "ncapi"
    var API_TIME = "boxtime"
    var API_TASK = "mytask"
    var API_Ad = "topAd"

    @JvmStatic
    fun d(msg: Any) {
    }

    var TAG_ECPM = "ecpm"

    var TAG_SPLASH = "TAG_SPLASH"

    fun hideSoftInput(context: Context, view: View) {
        try {
            // Any failure, including a failed cast, is swallowed, so on error the call simply has
            // no effect.
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            service.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Throwable) {
        }
    }

    fun copyContent2Clipboard(context: Context?, label: String, content: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(label, content)
        clipboard?.setPrimaryClip(clip)
    }

    fun joinQQGroup(context: Context?, key: String) {
        context ?: return
        try {
            val intent = Intent()
            // The key is inserted as is, as the last value of an already percent-encoded query
            // parameter.
            intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D${key}")
            // NEW_TASK lets the launch work from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            "未安装手机qq或安装的版本暂不支持~".toast()
        }
    }

    /**
     * 发送邮件
     */
    fun contactUs(context: Context?) {
        context ?: return
        val toastContent = "请发送邮件至：support@mail.example"
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If no app can handle the mailto intent, the catch shows the address in a toast
            // instead.
            context.startActivity(intent)
        } catch (t: Throwable) {
            toastContent.toast()
        }
    }

    fun openPrivacy(context: Context?) {
        openWebUrl(context, "隐私说明", "http://files.example/app/privacy.html")
    }

    fun openTermOfUse(context: Context?) {
        openWebUrl(context, "用户协议", "http://files.example/app/usr_terms.html")
    }

    fun openWebUrl(context: Context?, title: String, url: String) {
        context ?: return
        // Failures starting ActivityWeb are ignored without any feedback to the user.
        try {
            ActivityWeb.startActivity(context, url, title)
        } catch (t: Throwable) {
        }
    }

}
