package com.dorvaria.quan.videowzproject.ad

import android.app.Activity

import com.dorvaria.quan.videowzproject.spf.SPFStore

/**
 * Local bookkeeping of interstitial triggers. There is no ad SDK here, so nothing is shown.
 */
object AdLocalManager {

    /**
     * Records one trigger for [scene]: its count goes up by one and [position] is kept as its last.
     */
    fun recordInterTriggerCondition(scene: String, activity: Activity, position: String) {
        val preferences = SPFStore.preferences
        preferences.edit()
            .putInt("inter_trigger_cnt_$scene", preferences.getInt("inter_trigger_cnt_$scene", 0) + 1)
            .putString("inter_trigger_position_$scene", position)
            .apply()
    }
}
