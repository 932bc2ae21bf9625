package com.dorvaria.quan.videowzproject.spf

object SPFAppConfig {
    /**
     * How many declines of the reward offer turn the next one into a get.
     */
    val autoShowRewardUserTapNoCnt: Int
        get() = SPFStore.preferences.getInt("auto_show_reward_user_tap_no_cnt", 3)
}
