package com.dorvaria.quan.videowzproject.spf

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences, behind the SPF stores. App hands over the application context.
 */
object SPFStore {
    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    val preferences: SharedPreferences
        get() = appContext.getSharedPreferences("spf_app", Context.MODE_PRIVATE)
}
