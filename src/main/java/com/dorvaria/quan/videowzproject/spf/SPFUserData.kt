/*
 * Persists one Int counter in SPFStore. It reads 0 until it is first set, and each set is written
 * with apply.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFUserData {
    private const val KEY_TAP_NO_CNT = "user_tap_video_left_bottom_red_packet_no_cnt"

    var userTapVideoLeftBottomRedPacketNoCnt: Int
        get() = SPFStore.preferences.getInt(KEY_TAP_NO_CNT, 0)
        set(value) = SPFStore.preferences.edit().putInt(KEY_TAP_NO_CNT, value).apply()
}
