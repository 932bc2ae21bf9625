/*
 * Drives AdapterTaskV2 and AdapterWithdrawHistory inside a real RecyclerView on the host activity
 * and reads back the bound row views. Task state comes from SPFStore keys, which record writes
 * before the adapter binds, so each test seeds preferences first and builds rows second. The
 * expectations fix how each sceneCode formats its description, chooses its button text, icon and
 * colour, and how the reward-taken flag interacts with progress. They also fix how a withdrawal
 * flag maps to a state label and that load-more fires.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.bean.WithdrawHistoryRecord
import com.dorvaria.quan.videowzproject.spf.SPFStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tall enough for every row to bind. */
@Config(qualifiers = "h1000dp")
class AdaptersTest : RobolectricBase() {

    private fun rows(adapter: BaseQuickAdapter<*, *>): List<View> {
        // Setting the list as the content view and idling lays out and binds the rows. A holder is
        // null for any row that was not laid out, which is why the screen is tall.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        idle()
        return (0 until adapter.data.size).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Gives the resource id the drawable was created from, or null when the ImageView has no
     * drawable.
     */
    private fun View.icon(id: Int) = findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }

    private fun record(vararg values: Pair<String, Any>) = SPFStore.preferences.edit().apply {
        // Ints and Booleans go to their typed put methods. Any other type fails the Boolean cast.
        values.forEach { (key, value) -> if (value is Int) putInt(key, value) else putBoolean(key, value as Boolean) }
    }.apply()

    /**
     * Defaults are a goal of 3, 100 coins and no virtual coin. The title format takes the goal, so
     * "任务%s" shows "任务3".
     */
    private fun task(scene: String, desc: String, goal: Int = 3, title: String = "任务%s") =
        BeanDailyTask(title, desc, scene, goal, 100, false)

    /** The button's text and icon, and the description, of each task row. */
    private fun states(vararg tasks: BeanDailyTask) = rows(AdapterTaskV2(data = tasks.toMutableList())).map {
        // For each row: description, button text and button icon, in that order.
        listOf(it.text(R.id.tv_task_des), it.text(R.id.tv_execute), it.icon(R.id.iv_execute_task))
    }

    @Test
    fun taskRowsPerScene() {
        // Seeded state: one video-once use, box open 1 of 3, drama unlock done, video period 1 of
        // 3, and drama watch done and claimed.
        record("task_video_once_num" to 1, "task_home_box_open" to 1, "task_drama_unlock" to 3,
            "task_video_period" to 1, "task_drama_watch" to 3, "task_drama_watch_reward_get" to true)
        val adapter = AdapterTaskV2(data = mutableListOf(
            task("video_once", "还可领取%s次"), task("homeBox_open", "%s/%s"), task("drama_unLock", "解锁%s集(%s/%s)"),
            task("video_period", "看%s分钟(%s/%s)"), task("drama_watch", "%s/%s"),
            BeanDailyTask("签到%s%s", "每日签到", "sign", 3, 9, true)
        ))
        var clicked = -1
        adapter.setOnItemChildClickListener { _, view, position -> if (view.id == R.id.tv_execute) clicked = position }
        val rows = rows(adapter)
        assertEquals(listOf("任务3", "任务3", "任务3", "任务3", "任务3", "签到%s%s"), rows.map { it.text(R.id.tv_task_title) })
        // Video-once counts down from the goal (3 − 1 used = 2 left). The sign row shows no
        // description.
        assertEquals(listOf("还可领取2次", "1/3", "解锁3集(3/3)", "看3分钟(1/3)", "3/3", ""), rows.map { it.text(R.id.tv_task_des) })
        // The button follows state: video-once with uses left shows "领取", box below the goal
        // "去完成", unlock at the goal "去领奖", video period below the goal "进行中", and claimed drama
        // watch "已领奖".
        assertEquals(listOf("领取", "去完成", "去领奖", "进行中", "已领奖", ""), rows.map { it.text(R.id.tv_execute) })
        assertEquals(
            listOf(R.mipmap.ic_video_play, R.mipmap.ic_box_open, R.mipmap.ic_drama_unlock, R.mipmap.ic_video_item, R.mipmap.ic_drama_watch, null),
            rows.map { it.icon(R.id.iv_task_ic) }
        )
        assertEquals(
            listOf(R.mipmap.ic_task_get, R.mipmap.ic_task_get, R.mipmap.ic_task_get, R.mipmap.ic_task_proceeding, R.mipmap.ic_reward_got, null),
            rows.map { it.icon(R.id.iv_execute_task) }
        )
        // Row 3, which is in progress, uses red button text, and row 4, which is claimed, uses
        // white.
        assertEquals(Color.parseColor("#FFFE454E"), rows[3].findViewById<TextView>(R.id.tv_execute).currentTextColor)
        assertEquals(Color.WHITE, rows[4].findViewById<TextView>(R.id.tv_execute).currentTextColor)
        // The sign row shows predictCoinNum 9 and the virtual coin label because virtualCoinNum is
        // true. Rows with it false hide the label.
        assertEquals("9", rows[5].text(R.id.tv_coin_num))
        assertEquals(View.VISIBLE, rows[5].findViewById<View>(R.id.tv_coin_virtual).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.tv_coin_virtual).visibility)
        // The click reaches the item-child listener with the row's adapter position.
        tap(rows[2].findViewById<View>(R.id.tv_execute))
        assertEquals(2, clicked)
    }

    @Test
    fun taskProgressIsCappedAndVideoOnceCountsDown() {
        // Every counter is past its goal: 5 against a goal of 3.
        record("task_video_once_num" to 3, "task_home_box_open" to 5, "task_drama_unlock" to 5,
            "task_video_period" to 5, "task_drama_watch" to 5)
        // Progress is shown capped at the goal, 3/3 rather than 5/3. Video-once with all 3 uses
        // spent switches to a fixed used-up text and the claimed button.
        assertEquals(
            listOf(
                listOf("看广告直接领钱，今日次数已用完", "已领奖", R.mipmap.ic_reward_got),
                listOf("3/3", "去领奖", R.mipmap.ic_task_get),
                listOf("3(3/3)", "去领奖", R.mipmap.ic_task_get),
                listOf("3(3/3)", "去领奖", R.mipmap.ic_task_get),
                listOf("3/3", "去领奖", R.mipmap.ic_task_get)
            ),
            states(task("video_once", "%s"), task("homeBox_open", "%s/%s"), task("drama_unLock", "%s(%s/%s)"),
                task("video_period", "%s(%s/%s)"), task("drama_watch", "%s/%s"))
        )
    }

    @Test
    fun rewardTakenFlagWinsOverProgressButVideoPeriodNeedsProgressFirst() {
        // Only reward flags are set here, so all progress reads 0.
        record("task_home_box_open_reward_get" to true, "task_drama_unlock_reward_get" to true,
            "task_drama_watch_reward_get" to true, "task_video_period_reward_get" to true)
        // A reward flag shows "已领奖" even at 0 progress, except for video period, which stays "进行中"
        // until its progress reaches the goal.
        assertEquals(
            listOf("已领奖", "已领奖", "已领奖", "进行中"),
            states(task("homeBox_open", "%s/%s"), task("drama_unLock", "%s(%s/%s)"), task("drama_watch", "%s/%s"),
                task("video_period", "%s(%s/%s)")).map { it[1] }
        )
    }

    @Test
    fun withdrawHistoryRowsAndLoadMore() {
        val adapter = AdapterWithdrawHistory(data = mutableListOf(
            WithdrawHistoryRecord("12.5", "2026-12-01", "1"),
            WithdrawHistoryRecord("3", "2026-12-02", "0"),
            WithdrawHistoryRecord("1", "2026-12-03", "")
        ))
        var pagesAsked = 0
        adapter.loadMoreModule.setOnLoadMoreListener { pagesAsked++ }
        val rows = rows(adapter)
        // The amount is shown with "元" appended.
        assertEquals("12.5元", rows[0].text(R.id.tv_withdraw_amount))
        assertEquals("2026-12-01", rows[0].text(R.id.tv_withdraw_date))
        // Only flag "1" reads as success. "0" and an empty flag both show pending, in orange.
        assertEquals(listOf("提现成功", "提现中", "提现中"), rows.map { it.text(R.id.tv_withdraw_state) })
        assertEquals(
            listOf("#FF0CDAB7", "#FFFF8D1A", "#FFFF8D1A").map { Color.parseColor(it) },
            rows.map { it.findViewById<TextView>(R.id.tv_withdraw_state).currentTextColor }
        )
        // After the rows are shown and the looper idles, load-more has fired once, not once per
        // row.
        idle()
        assertEquals(1, pagesAsked)
    }
}
