/*
 * Binds daily-task rows in a list: each BeanDailyTask gets a title, a progress description, a coin
 * amount, an icon and a button state. The task's sceneCode picks which progress counter and
 * reward-claimed flag to read from SPFTaskRecord, so on-screen progress comes from local records
 * rather than from the bean. The same sceneCode value is matched in several separate `when`
 * blocks, and each must list the same codes. Clicks on the action text view go to whatever
 * child-click listener the host sets on the adapter.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord

class AdapterTaskV2(layoutResId: Int = R.layout.item_rv_task, data: MutableList<BeanDailyTask>? = null) :
    BaseQuickAdapter<BeanDailyTask, BaseViewHolder>(layoutResId, data) {

    init {
        // Registers the action label for child clicks, so the listener set on this adapter is told
        // when it is tapped.
        this.addChildClickViewIds(R.id.tv_execute)
    }

    override fun convert(holder: BaseViewHolder, item: BeanDailyTask) {
        val tvTaskTitle: TextView = holder.getView(R.id.tv_task_title)
        val tvTaskDes: TextView = holder.getView(R.id.tv_task_des)
        val tvCoinNum: TextView = holder.getView(R.id.tv_coin_num)
        val tvCoinVirtual: TextView = holder.getView(R.id.tv_coin_virtual)
        val imgTaskIcon: ImageView = holder.getView(R.id.iv_task_ic)
        // The title may hold a format placeholder for qualifyNum; if formatting throws, for
        // example on a specifier that does not fit an Int, the raw title is shown instead.
        runCatching {
            tvTaskTitle.text = String.format(item.title, item.qualifyNum)
        }.onFailure { tvTaskTitle.text = item.title }
        // Progress count for this task, read from the stored record for its sceneCode; an unknown
        // code gives 0.
        val record = when (item.sceneCode) {
            "video_once" -> SPFTaskRecord.getTaskVideoOnceNum()
            "homeBox_open" -> SPFTaskRecord.getTaskHomeBoxOpen()
            "drama_unLock" -> SPFTaskRecord.getTaskDramaUnLock()
            "video_period" -> SPFTaskRecord.getTaskVideoPeriod()
            "drama_watch" -> SPFTaskRecord.getTaskDramaWatch()
            else -> 0
        }
        tvCoinNum.text = item.predictCoinNum.toString()
        // GONE rather than INVISIBLE, so the row takes no space for the marker when virtualCoinNum
        // is false.
        tvCoinVirtual.visibility = if (item.virtualCoinNum) View.VISIBLE else View.GONE
        val icon = when (item.sceneCode) {
            "video_once" -> R.mipmap.ic_video_play
            "homeBox_open" -> R.mipmap.ic_box_open
            "drama_unLock" -> R.mipmap.ic_drama_unlock
            "video_period" -> R.mipmap.ic_video_item
            "drama_watch" -> R.mipmap.ic_drama_watch
            else -> -1
        }
        // -1 marks a sceneCode with no icon of its own.
        if (icon != -1) imgTaskIcon.setImageResource(icon)
        val tvBtnTaskState: TextView = holder.getView(R.id.tv_execute)
        val ivBtnTaskState: ImageView = holder.getView(R.id.iv_execute_task)
        // Resets the label colour on every bind, because the in-progress branch below tints it and
        // rows are recycled.
        tvBtnTaskState.setTextColor(Color.parseColor("#FFFFFFFF"))
        // Each scene's desc template takes a different number and order of arguments. Once
        // progress passes the target, qualifyNum is passed in place of record. For example, with
        // qualifyNum 3 and record 5, "homeBox_open" renders 3 of 3. For "video_once" the remaining
        // count is shown: with qualifyNum 5 and record 2 that is 3.
        when (item.sceneCode) {
            "video_once" -> if (record < item.qualifyNum) tvTaskDes.text = String.format(
                item.desc, item.qualifyNum - record
            ) else tvTaskDes.text = "看广告直接领钱，今日次数已用完"

            "homeBox_open" -> if (record > item.qualifyNum) tvTaskDes.text = String.format(
                item.desc, item.qualifyNum, item.qualifyNum
            ) else tvTaskDes.text = String.format(item.desc, record, item.qualifyNum)

            "drama_unLock" -> if (record > item.qualifyNum) tvTaskDes.text = String.format(
                item.desc, item.qualifyNum, item.qualifyNum, item.qualifyNum
            ) else tvTaskDes.text = String.format(item.desc, item.qualifyNum, record, item.qualifyNum)

            "video_period" -> if (record > item.qualifyNum) tvTaskDes.text = String.format(
                item.desc, item.qualifyNum, item.qualifyNum, item.qualifyNum
            ) else tvTaskDes.text = String.format(item.desc, item.qualifyNum, record, item.qualifyNum)

            "drama_watch" -> if (record > item.qualifyNum) tvTaskDes.text = String.format(
                item.desc, item.qualifyNum, item.qualifyNum
            ) else tvTaskDes.text = String.format(item.desc, record, item.qualifyNum)
        }
        // Chooses the button text and image. For "homeBox_open", "drama_unLock" and "drama_watch",
        // a stored reward-claimed flag wins first; otherwise unmet progress shows a go-do label
        // and met progress a go-claim label.
        when (item.sceneCode) {
            "video_once" -> if (record < item.qualifyNum) {
                tvBtnTaskState.text = "领取"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            } else {
                tvBtnTaskState.text = "已领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_reward_got)
            }

            "homeBox_open" -> if (SPFTaskRecord.getTaskHomeBoxOpenRewardGet()) {
                tvBtnTaskState.text = "已领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_reward_got)
            } else if (record < item.qualifyNum) {
                tvBtnTaskState.text = "去完成"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            } else {
                tvBtnTaskState.text = "去领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            }

            "drama_unLock" -> if (SPFTaskRecord.getTaskDramaUnLockRewardGet()) {
                tvBtnTaskState.text = "已领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_reward_got)
            } else if (record < item.qualifyNum) {
                tvBtnTaskState.text = "去完成"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            } else {
                tvBtnTaskState.text = "去领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            }

            "video_period" -> if (record < item.qualifyNum) {
                tvBtnTaskState.text = "进行中"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_proceeding)
                tvBtnTaskState.setTextColor(Color.parseColor("#FFFE454E"))
            } else {
                if (SPFTaskRecord.getTaskVideoPeriodRewardGet()) {
                    tvBtnTaskState.text = "已领奖"
                    ivBtnTaskState.setImageResource(R.mipmap.ic_reward_got)
                } else {
                    tvBtnTaskState.text = "去领奖"
                    ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
                }
            }

            "drama_watch" -> if (SPFTaskRecord.getTaskDramaWatchRewardGet()) {
                tvBtnTaskState.text = "已领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_reward_got)
            } else if (record < item.qualifyNum) {
                tvBtnTaskState.text = "去完成"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            } else {
                tvBtnTaskState.text = "去领奖"
                ivBtnTaskState.setImageResource(R.mipmap.ic_task_get)
            }
        }
    }
}
