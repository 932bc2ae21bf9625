package com.dorvaria.quan.videowzproject.utils

import android.util.Log

import org.json.JSONObject

/**
 * Event tracking. The analytics service is not part of this kit, so each event is logged with its
 * properties under one tag.
 */
object UtilEvent {
    const val TAG = "UtilEvent"

    /**
     * @param params key, value pairs
     */
    fun trackEvent(event: String, vararg params: Any) {
        val properties = JSONObject()
        for (i in 0 until params.size - 1 step 2) {
            properties.put(params[i].toString(), params[i + 1])
        }
        Log.i(TAG, "$event $properties")
    }
}
