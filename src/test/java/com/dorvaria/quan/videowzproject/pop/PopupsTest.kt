/*
 * Robolectric tests that drive each popup through its show call, taps on its child views and its
 * listener callbacks, then check the texts it shows, whether it is still showing, and what it
 * reported. Reports are read from three places the popups write to: listener objects or Actions
 * recorders set on the popup, the event log read by events(), and the ad-trigger counts and
 * positions read by triggers() and triggerPosition(). Each test builds its own popup on the shared
 * activity and anchors it to parent; a few also read calls recorded on the activity itself.
 */
package com.dorvaria.quan.videowzproject.pop

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.Actions
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.component.AnimationTranslationZ
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration

class PopupsTest : RobolectricBase() {

    @Test
    fun dramaEpisodeHint() {
        // Built on the activity; adTriggerNeedsAnActivity builds the same popup on the application
        // context and expects no trigger, so the trigger checks below depend on this.
        val pop = PopDramaEpisodeHint(activity)
        val calls = mutableListOf<String>()
        pop.onDramaEpisodeActionClick = object : PopDramaEpisodeHint.IOnDramaEpisodeActionClick {
            override fun onDramaEpisodeActionClick() { calls += "action" }
            // Records isShowing at callback time, so the expected list proves the popup is already
            // dismissed when the cancel callback runs.
            override fun onDramaEpisodeCancelClick() { calls += "cancel showing=${pop.isShowing}" }
        }
        pop.show("A", 3, parent)
        assertEquals("A-第3集", text(pop, R.id.tv_title))
        tap(pop, R.id.tv_action)
        // The action button reports to the listener but leaves the popup open; only the close icon
        // dismisses it.
        assertTrue(pop.isShowing)
        // Closing is expected to play the click sound as well as dismiss.
        assertSound(R.raw.click) { tap(pop, R.id.iv_close) }
        assertEquals(listOf("action", "cancel showing=false"), calls)
        // One trigger under this key, with position unlock_drama; homeBox reuses the same key but
        // expects home_box, so the position is what tells the two popups apart.
        assertEquals(1, triggers("dramaUnlock_homeBoxReward"))
        assertEquals("unlock_drama", triggerPosition("dramaUnlock_homeBoxReward"))
    }

    @Test
    fun friendBalanceInsufficient() {
        val pop = PopFriendBalanceInsufficient(activity)
        val calls = mutableListOf<Boolean>()
        pop.onBalanceInsufficientAction = object : PopFriendBalanceInsufficient.IOnBalanceInsufficientAction {
            // Records isShowing when the action callback fires; the single true in the expected
            // list means the callback runs before dismissal and the cancel icon fires no callback
            // at all.
            override fun onBalanceInsufficientActionClick() { calls += pop.isShowing }
        }
        pop.show(parent)
        tap(pop, R.id.tv_action)
        assertFalse(pop.isShowing)
        pop.show(parent)
        tap(pop, R.id.iv_cancel_pfbi)
        assertFalse(pop.isShowing)
        assertEquals(listOf(true), calls)
    }

    @Test
    fun friendReward() {
        val pop = PopFriendReward(activity)
        val actions = Actions().also { pop.iPopBtnActionListener = it }
        pop.show(parent, "12.5")
        assertEquals("12.5", text(pop, R.id.tv_num))
        // Closing dismisses without reporting to the action listener; only the action tap below
        // adds an entry.
        tap(pop, R.id.iv_close)
        assertFalse(pop.isShowing)
        pop.show(parent, "1")
        tap(pop, R.id.tv_action)
        assertFalse(pop.isShowing)
        assertEquals(listOf("friend_contribute_action"), actions.list)
    }

    @Test
    fun homeBox() {
        val pop = PopHomeBox(activity)
        val calls = mutableListOf<String>()
        pop.onHomeBoxActionListener = object : PopHomeBox.IOnHomeBoxActionListener {
            override fun onHomeBoxGetClick() { calls += "get" }
            override fun onHomeBoxCancelClick() { calls += "cancel" }
        }
        pop.show(parent, "home")
        // Neither get nor cancel dismisses this popup; both only report through the listener and
        // the event log.
        tap(pop, R.id.iv_home_box_get)
        tap(pop, R.id.tv_home_box_cancel)
        assertTrue(pop.isShowing)
        assertEquals(listOf("get", "cancel"), calls)
        // The from value passed to show is carried into the click event payload as JSON.
        assertTrue(events().contains("click_window_home_box_get {\"from\":\"home\"}"))
        assertEquals("home_box", triggerPosition("dramaUnlock_homeBoxReward"))
    }

    @Test
    fun inputInviteCode() {
        val pop = PopInputInviteCode(activity)
        val actions = Actions().also { pop.iPopBtnActionListener = it }
        val field = pop.contentView.findViewById<EditText>(R.id.et_invite_code)
        pop.show(parent)
        // Text typed before the first action tap is reported with the action; the second show is
        // expected to clear the field, so the next tap reports an empty code with nothing after
        // the colon.
        field.setText("AB12")
        tap(pop, R.id.tv_action)
        pop.show(parent)
        assertEquals("", field.text.toString())
        tap(pop, R.id.tv_action)
        // The bottom close icon dismisses without reporting an action.
        tap(pop, R.id.tv_bot_close_pic)
        assertFalse(pop.isShowing)
        assertEquals(listOf("invite_code_input:AB12", "invite_code_input:"), actions.list)
    }

    @Test
    fun newUserAnimationEndsInAction() {
        val pop = PopNewUser(activity)
        val actions = Actions().also { pop.popBtnActionListener = it }
        pop.show(parent)
        val action = pop.contentView.findViewById<View>(R.id.flAction_new_user)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        action.performClick()
        // The click starts an 800 ms AnimationTranslationZ on the action view instead of acting at
        // once; the popup stays open while it runs.
        assertTrue(action.animation is AnimationTranslationZ)
        assertEquals(800, action.animation.duration)
        assertTrue(pop.isShowing)
        // Idling the main looper for a second runs past the 800 ms animation, after which the
        // popup is expected to dismiss itself and report position_new_user exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(pop.isShowing)
        assertEquals(listOf("position_new_user"), actions.list)
    }

    @Test
    fun newUserReward() {
        val pop = PopNewUserReward(activity)
        val actions = Actions().also { pop.popBtnActionListener = it }
        pop.show(50, parent)
        // The coin count is shown with a leading plus sign: 50 becomes +50.
        assertEquals("+50", text(pop, R.id.tv_reward_coin_num))
        // Opening the coin reports to the listener but keeps the popup on screen.
        tap(pop, R.id.iv_open_coin)
        assertTrue(pop.isShowing)
        assertEquals(listOf("position_new_user_reward"), actions.list)
    }

    @Test
    fun normalRewardWindows() {
        val pop = PopNormalReward(activity)
        val actions = Actions().also { pop.iPopBtnActionListener = it }
        val doubleGroup = pop.contentView.findViewById<View>(R.id.g_task_double)
        val get = pop.contentView.findViewById<View>(R.id.iv_normal_get)
        // With the third argument at 2 the double group is shown, the plain get button is hidden,
        // and the 2 reappears in the description; the call with 0 further down flips both views
        // and shows a fixed description.
        pop.showDailyTaskReward(parent, 10, 2, "video", 3)
        assertEquals(View.VISIBLE, doubleGroup.visibility)
        assertEquals(View.GONE, get.visibility)
        assertEquals("可连续翻倍2次", text(pop, R.id.tv_desc))
        assertEquals("+10", text(pop, R.id.tv_sign_suc_reward))
        // Doubling reports normal_double and keeps the window open for another choice, while
        // direct get reports and dismisses; the doubling also records one double_task trigger.
        tap(pop, R.id.iv_sign_suc_double)
        assertTrue(pop.isShowing)
        tap(pop, R.id.tv_direct_get)
        assertFalse(pop.isShowing)
        assertEquals(1, triggers("double_task"))
        pop.showDailyTaskReward(parent, 10, 0, "video", 3)
        assertEquals(View.GONE, doubleGroup.visibility)
        assertEquals(View.VISIBLE, get.visibility)
        assertEquals("已存入余额,可提现", text(pop, R.id.tv_desc))
        tap(pop, R.id.iv_normal_get)
        // The same popup instance is reused for each kind of window; each show call rewrites the
        // title, content and reward texts, so the assertions check that nothing carries over.
        pop.showDramaUnLockSucReward(parent, 20)
        assertEquals("解锁成功", text(pop, R.id.tv_1))
        assertEquals("恭喜成功解锁2集剧情,并获得额外奖励", text(pop, R.id.tv_content))
        tap(pop, R.id.iv_sign_suc_close)
        pop.showHomeBoxReward(parent, "宝箱奖励", 30, "home")
        assertEquals("宝箱奖励", text(pop, R.id.tv_content))
        assertEquals("+30", text(pop, R.id.tv_sign_suc_reward))
        // showSignReward puts its day count into the content text and its reward after a plus
        // sign: 2 and 40 give the two-day text and +40.
        pop.showSignReward(parent, 2, 40)
        assertEquals("连续签到2天,获得奖励", text(pop, R.id.tv_content))
        assertEquals("+40", text(pop, R.id.tv_sign_suc_reward))
        // One action per tap, in tap order; the show calls add none.
        assertEquals(listOf("normal_double", "normal_direct_get", "normal_get", "normal_close"), actions.list)
        assertEquals(1, triggers("daily_task"))
        // The result key keeps position unlock_drama_result even though the home box and sign
        // windows were shown after the unlock window.
        assertEquals("unlock_drama_result", triggerPosition("dramaUnlockResult_homeBoxRewardResult"))
    }

    @Test
    fun normalRewardSignSceneOnlyRecordedByHand() {
        val pop = PopNormalReward(activity)
        pop.showSignReward(parent, 2, 40)
        // Tapping get on the sign window logs the click event with its times value but records no
        // signSucReward trigger.
        tap(pop, R.id.iv_normal_get)
        assertEquals(0, triggers("signSucReward"))
        assertTrue(events().contains("click_window_sign_suc_get {\"times\":2}"))
        // The sign window's trigger is recorded only by this explicit call, with position
        // sign_result.
        pop.manualRecordScene()
        assertEquals(1, triggers("signSucReward"))
        assertEquals("sign_result", triggerPosition("signSucReward"))
    }

    @Test
    fun normalRewardEventsPerWindow() {
        val pop = PopNormalReward(activity)
        // Runs a double flow, a close and a home box get, then keeps only click, double-window
        // view and reward_error events, so the expected list pins their exact order and JSON
        // payloads.
        pop.showDailyTaskReward(parent, 10, 3, "video", 3)
        tap(pop, R.id.iv_sign_suc_double)
        pop.showDailyTaskReward(parent, 10, 0, "video", 3)
        tap(pop, R.id.iv_sign_suc_close)
        pop.showHomeBoxReward(parent, "宝箱奖励", 30, "box")
        tap(pop, R.id.iv_normal_get)
        val clicks = events().filter { it.startsWith("click_") || it.startsWith("view_window_double") || it.startsWith("reward_error") }
        // Tapping double logs the click, then the result view and a reward_error with code 505 at
        // window_double; the second show, with 0 as its third argument, is logged as the result
        // window, since its close carries the result event name and times 4.
        assertEquals(
            listOf(
                "view_window_double_reward {\"scene\":\"video\",\"times\":1}",
                "click_window_double_reward_double {\"scene\":\"video\",\"times\":1}",
                "view_window_double_reward_result {\"scene\":\"video\",\"times\":4}",
                "reward_error {\"position\":\"window_double\",\"error_code\":505}",
                "click_window_double_reward_result_close {\"scene\":\"video\",\"times\":4}",
                "click_window_home_box_result_get {\"from\":\"box\"}"
            ), clicks
        )
    }

    @Test
    fun permissionHintShows() {
        val pop = PopPermissionHint(activity)
        pop.show(parent)
        // Idling lets posted work run; the content view is expected to be attached to a window
        // afterward, not just flagged as showing.
        idle()
        assertTrue(pop.isShowing)
        assertTrue(pop.contentView.isAttachedToWindow)
    }

    @Test
    fun protocol() {
        val pop = PopProtocol(activity)
        val content = pop.contentView.findViewById<TextView>(2131233186).text as Spanned
        val appName = activity.getString(R.string.app_name)
        assertEquals(activity.getString(R.string.protocol_content1, appName), content.toString())
        // Exactly one bold span is expected, and it must cover the app name and nothing more.
        val bold = content.getSpans(0, content.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(appName, content.substring(content.getSpanStart(bold), content.getSpanEnd(bold)))
        // For each bracketed link, the clickable span under its first character must start
        // ActivityWeb with a URL ending in that page's file name.
        for ((link, url) in listOf("《用户协议》" to "usr_terms.html", "《隐私政策》" to "privacy.html")) {
            val start = content.indexOf(link)
            content.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(parent)
            val intent = nextStarted()!!
            assertEquals(ActivityWeb::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra(ActivityWeb.EXTRA_URL)!!.endsWith(url))
        }
        // Both buttons dismiss; the activity records agree for the first and refuse for the
        // second, in that order.
        pop.show(parent)
        tap(pop, 2131233236)
        assertFalse(pop.isShowing)
        pop.show(parent)
        tap(pop, 2131233238)
        assertFalse(pop.isShowing)
        assertEquals(listOf("agree", "refuse"), activity.calls)
    }

    @Test
    fun protocolHint() {
        val pop = PopProtocolHint(activity)
        pop.show(parent)
        // The first tapped view records review and the second quit, each also dismissing the
        // popup.
        tap(pop, 2131233239)
        assertFalse(pop.isShowing)
        pop.show(parent)
        tap(pop, 2131233237)
        assertFalse(pop.isShowing)
        assertEquals(listOf("review", "quit"), activity.calls)
    }

    @Test
    fun protocolLogInHint() {
        val pop = PopProtocolLogInHint(activity)
        pop.show(parent)
        // The first two tapped views start ActivityWeb pages whose titles are checked next.
        tap(pop, 2131233251)
        assertEquals("用户协议", nextStarted()!!.getStringExtra(ActivityWeb.EXTRA_TITLE))
        tap(pop, 2131233233)
        assertEquals("隐私说明", nextStarted()!!.getStringExtra(ActivityWeb.EXTRA_TITLE))
        // This view dismisses without recording on the activity; the view tapped after the second
        // show dismisses and records action, the only call expected.
        tap(pop, 2131231073)
        assertFalse(pop.isShowing)
        pop.show(parent)
        tap(pop, 2131233166)
        assertFalse(pop.isShowing)
        assertEquals(listOf("action"), activity.calls)
    }

    @Test
    fun videoWatchCoin() {
        val pop = PopVideoWatchCoin(activity)
        pop.show(parent, 30)
        assertEquals("+30", text(pop, R.id.tv_coin_num))
    }

    @Test
    fun videoWatchRewardDeclinesTurnIntoGetAtThreshold() {
        val pop = PopVideoWatchReward(activity)
        val actions = Actions().also { pop.iPopBtnActionListener = it }
        pop.show(parent, "video")
        // Worked sequence: one get then four declines report get, cancel, cancel, get, get, so
        // from the third decline on a decline is reported as get.
        tap(pop, R.id.tv_get_reward)
        repeat(4) { tap(pop, R.id.tv_not_interest_reward) }
        assertEquals(
            listOf("get", "cancel", "cancel", "get", "get").map { "video_watch_reward_$it" },
            actions.list
        )
        // Every decline increments the persisted counter, including those reported as get, so four
        // declines leave it at 4; the real flag in the cancel events is true for the first two and
        // false after.
        assertEquals(4, SPFUserData.userTapVideoLeftBottomRedPacketNoCnt)
        assertEquals(
            listOf(true, true, false, false).map { "click_window_video_float_icon_reward_cancel {\"from\":\"video\",\"real\":$it}" },
            events().filter { it.startsWith("click_window_video_float_icon_reward_cancel") }
        )
    }

    @Test
    fun fastClickGuardDropsTapsWithinTheWindowOfTheLastAcceptedOne() {
        val pop = PopVideoWatchReward(activity)
        val actions = Actions().also { pop.iPopBtnActionListener = it }
        pop.show(parent, "video")
        val get = pop.contentView.findViewById<View>(R.id.tv_get_reward)
        // With the clock standing still, tap and the next click land together and the second is
        // dropped; two clicks then follow 300 ms apart. Two accepted out of four only fits a
        // window measured from the last accepted tap: measured from every attempt, the 300 ms gaps
        // would accept both later clicks or neither.
        tap(get)
        get.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        get.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        get.performClick()
        assertEquals(2, actions.list.size)
    }

    @Test
    fun adTriggerNeedsAnActivity() {
        // The application context is not an Activity: close still dismisses, but no ad trigger is
        // recorded.
        val pop = PopDramaEpisodeHint(activity.applicationContext)
        pop.show("A", 1, parent)
        tap(pop, R.id.iv_close)
        assertFalse(pop.isShowing)
        assertEquals(0, triggers("dramaUnlock_homeBoxReward"))
    }

    @Test
    fun withDrawFailed() {
        val pop = PopWithDrawFailed(activity)
        pop.show(parent, "余额不足")
        assertEquals("余额不足", text(pop, R.id.tv_failed_content))
        tap(pop, R.id.tv_got_it)
        assertFalse(pop.isShowing)
    }

    @Test
    fun withDrawSucLoadsAvatar() {
        // Encodes a 4 by 4 bitmap as PNG bytes to serve as the avatar image.
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        server.start()
        try {
            val pop = PopWithDrawSuc(activity)
            val avatar = pop.contentView.findViewById<ImageView>(R.id.siv_withdraw_avatar)
            val original: Drawable = avatar.drawable
            // With empty nickname and URL, the name falls back to a default and the avatar keeps
            // the drawable it was inflated with.
            pop.show(parent, 0.3, "", "")
            assertEquals("用户", text(pop, R.id.tv_withdraw_nickname))
            assertEquals(original, avatar.drawable)
            pop.show(parent, 0.3, "小明", "http://127.0.0.1:${server.address.port}/a.png")
            assertEquals("0.3", text(pop, R.id.tv_money_num))
            assertEquals("小明", text(pop, R.id.tv_withdraw_nickname))
            // The avatar is not set synchronously, so the test polls for up to 10 seconds,
            // sleeping and idling the main looper each round so a posted result can be applied,
            // and stops as soon as the drawable changes.
            val deadline = System.currentTimeMillis() + 10_000
            while (avatar.drawable === original && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                idle()
            }
            assertNotSame(original, avatar.drawable)
            tap(pop, R.id.tv_withdraw_confirm)
            assertFalse(pop.isShowing)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun withDrawSucReward() {
        val pop = PopWithDrawSucReward(activity)
        pop.show(parent, 88)
        // Unlike the other coin popups, this amount is shown without a plus sign.
        assertEquals("88", text(pop, R.id.tv_withdraw_suc_coin_reward))
        tap(pop, R.id.iv_close)
        assertFalse(pop.isShowing)
        pop.show(parent, 88)
        tap(pop, R.id.tv_confirm)
        assertFalse(pop.isShowing)
        // The close icon and the confirm button both dismiss, and each logs its own event with an
        // empty JSON payload.
        assertTrue(events().containsAll(listOf("click_withdraw_reward_close {}", "click_withdraw_reward_get {}")))
    }
}
