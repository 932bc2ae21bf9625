/*
 * Shared Robolectric scaffolding for the activity, adapter and popup tests. HostActivity and
 * Actions record callbacks as strings in the order they arrive, so a test can compare one list
 * against an expected one. RobolectricBase lazily builds a resumed HostActivity and resets the
 * fast-click guard before each test. It offers helpers that tap outside the click window, read
 * texts, and inspect logged events, stored trigger counters, started intents and played sounds.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopProtocol
import com.dorvaria.quan.videowzproject.pop.PopProtocolHint
import com.dorvaria.quan.videowzproject.pop.PopProtocolLogInHint
import com.dorvaria.quan.videowzproject.spf.SPFStore
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Host Activity that records the protocol popups' callbacks. */
class HostActivity : Activity(), PopProtocol.IProtocolActionListener, PopProtocolHint.IOnProtocolActionListener,
    PopProtocolLogInHint.IOnProtocolActionListener {
    val calls = mutableListOf<String>()
    override fun onAgreeClickListener() { calls += "agree" }
    override fun onRefuseClickListener() { calls += "refuse" }
    override fun onProtocolReview() { calls += "review" }
    override fun onProtocolQuit() { calls += "quit" }
    override fun onProtocolAction() { calls += "action" }
}

class Actions : IPopBtnActionListener {
    val list = mutableListOf<String>()
    override fun onPopActionClick(action: String, content: String?) {
        // An action with content is recorded as "action:content". For example, action "pay" with
        // content "5" becomes "pay:5".
        list += if (content == null) action else "$action:$content"
    }
}

@RunWith(RobolectricTestRunner::class)
abstract class RobolectricBase {
    /**
     * Built lazily so that tests which never use it create no activity. setup() drives it through
     * create, start and resume.
     */
    val activity: HostActivity by lazy { Robolectric.buildActivity(HostActivity::class.java).setup().get() }
    val parent: View get() = activity.window.decorView

    /** The fast-click guard keeps its last tap across tests, while the clock starts anew in each. */
    @Before
    fun leaveFastClickWindow() {
        // A lastClickTime left by an earlier test can fall within 500 ms of the reset clock.
        // Stepping 600 ms at a time ends the loop, and the final call leaves lastClickTime at the
        // current time.
        while (UtilFastClickAbort.isFastClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(600))
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap after the fast-click window has passed. */
    fun tap(view: View) {
        // One second is longer than the 500 ms window, so every tap is accepted whatever came
        // before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        // Draining the main looper runs work posted by the click before the test asserts on it.
        idle()
    }

    fun tap(pop: PopupWindow, id: Int) = tap(pop.contentView.findViewById<View>(id))

    fun text(pop: PopupWindow, id: Int) = pop.contentView.findViewById<TextView>(id).text.toString()

    /**
     * UtilEvent logs each event as its name followed by its JSON properties under its tag. This
     * returns those messages in logged order.
     */
    fun events(): List<String> = ShadowLog.getLogsForTag(UtilEvent.TAG).map { it.msg }

    /**
     * Reads the keys that AdLocalManager writes. The count is 0, and the position null, for a
     * scene that was never triggered.
     */
    fun triggers(scene: String) = SPFStore.preferences.getInt("inter_trigger_cnt_$scene", 0)

    fun triggerPosition(scene: String) = SPFStore.preferences.getString("inter_trigger_position_$scene", null)

    /**
     * Removes the next recorded start, so two calls return two different intents.
     */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Asserts that [action] plays [resId] through SoundPoolManager's pool. */
    fun assertSound(resId: Int, action: () -> Unit) {
        // Loading the sample and marking it loaded sets up the pool's mapping. The load listener
        // plays it at once, so clearPlayed removes that play and only what action plays is
        // checked.
        val pool = shadowOf(SoundPoolManager.soundPool)
        SoundPoolManager.showSound(resId)
        pool.notifyResourceLoaded(resId, true)
        pool.clearPlayed()
        action()
        assertTrue(pool.wasResourcePlayed(resId))
    }
}
