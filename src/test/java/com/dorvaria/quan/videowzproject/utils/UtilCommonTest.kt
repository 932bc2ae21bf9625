/*
 * Robolectric tests for the UtilCommon helpers: clipboard copy, hiding the soft keyboard, starting
 * the group-join, mail and web-page intents, and the toasts shown when no app can handle an
 * intent. Intents are read back through nextStarted and toasts through ShadowToast.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.dorvaria.quan.videowzproject.RobolectricBase
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class UtilCommonTest : RobolectricBase() {

    @Test
    fun copiesToClipboardAndHidesKeyboard() {
        // The label and text passed in become the clip's description label and its first item.
        UtilCommon.copyContent2Clipboard(activity, "invite", "AB12")
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("invite", clip.description.label)
        assertEquals("AB12", clip.getItemAt(0).text)
        // The field is made the activity's content so the shadow keyboard can be shown for it
        // before hideSoftInput is checked.
        val field = EditText(activity).also { activity.setContentView(it) }
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(field, 0)
        UtilCommon.hideSoftInput(activity, field)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    @Test
    fun qqGroupAndMailStartTheirIntentsOrToast() {
        UtilCommon.joinQQGroup(activity, "k1")
        // Only the URI prefix is checked.
        assertTrue(nextStarted()!!.dataString!!.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="))
        UtilCommon.contactUs(activity)
        val mail = nextStarted()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // From here the shadow application checks that an activity resolves for each started
        // intent, so with none installed both helpers fall back to a toast instead of starting.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        UtilCommon.joinQQGroup(activity, "k1")
        assertEquals("未安装手机qq或安装的版本暂不支持~", ShadowToast.getTextOfLatestToast())
        UtilCommon.contactUs(activity)
        assertEquals("请发送邮件至：support@mail.example", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyAndTermsOpenTheWebPage() {
        UtilCommon.openPrivacy(activity)
        UtilCommon.openTermOfUse(activity)
        // The expected list is reversed because the started intents are read back newest first;
        // each carries the page title and its full URL.
        assertEquals(
            listOf("隐私说明 http://files.example/app/privacy.html", "用户协议 http://files.example/app/usr_terms.html").reversed(),
            List(2) { nextStarted()!! }.map { "${it.getStringExtra(ActivityWeb.EXTRA_TITLE)} ${it.getStringExtra(ActivityWeb.EXTRA_URL)}" }
        )
    }
}
