/*
 * Runs the README popup example end to end. An Activity owns a PopFriendReward, registers itself
 * as its listener, shows it with an amount, and receives the action string when the button is
 * tapped.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.os.Bundle
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.pop.PopFriendReward
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

// The README's example: an Activity shows a popup and receives its action.
class RewardActivity : Activity(), IPopBtnActionListener {
    var lastAction: String? = null
    lateinit var pop: PopFriendReward

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pop = PopFriendReward(this)
        // Without this assignment the tap would reach no listener and lastAction would stay null.
        pop.iPopBtnActionListener = this
    }

    /**
     * Anchors the popup to the window's decor view.
     */
    fun showReward(amount: String) = pop.show(window.decorView, amount)

    override fun onPopActionClick(action: String, content: String?) {
        lastAction = action
    }
}

class ReadmeExampleTest : RobolectricBase() {
    @Test
    fun activityReceivesThePopupsAction() {
        val rewardActivity = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        rewardActivity.showReward("12.5")
        // tap moves the clock forward one second first, so the fast-click guard lets this click
        // through.
        tap(rewardActivity.pop, R.id.tv_action)
        assertEquals("friend_contribute_action", rewardActivity.lastAction)
    }
}
