/*
 * Read-only access to daily task counters and reward-taken flags in the SPFStore preferences.
 * Nothing here writes them.
 */
package com.dorvaria.quan.videowzproject.spf

/**
 * Today's progress of each daily task and whether its reward was taken.
 */
object SPFTaskRecord {
    /**
     * A missing key reads as 0 progress or a false flag, so on a fresh install every task looks
     * untouched.
     */
    private fun count(key: String) = SPFStore.preferences.getInt(key, 0)
    private fun flag(key: String) = SPFStore.preferences.getBoolean(key, false)

    /**
     * Video-once has a counter but no reward flag, unlike the other four tasks.
     */
    fun getTaskVideoOnceNum() = count("task_video_once_num")
    fun getTaskHomeBoxOpen() = count("task_home_box_open")
    fun getTaskDramaUnLock() = count("task_drama_unlock")
    fun getTaskVideoPeriod() = count("task_video_period")
    fun getTaskDramaWatch() = count("task_drama_watch")

    fun getTaskHomeBoxOpenRewardGet() = flag("task_home_box_open_reward_get")
    fun getTaskDramaUnLockRewardGet() = flag("task_drama_unlock_reward_get")
    fun getTaskVideoPeriodRewardGet() = flag("task_video_period_reward_get")
    fun getTaskDramaWatchRewardGet() = flag("task_drama_watch_reward_get")
}
