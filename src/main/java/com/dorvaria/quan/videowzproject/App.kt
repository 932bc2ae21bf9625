/*
 * Process start-up: passes the application to the toast helper, SoundPoolManager and SPFStore,
 * then loads the present text. SPFStore must be set up here before anything reads preferences,
 * because its context is lateinit.
 */
package com.dorvaria.quan.videowzproject

import android.app.Application

import com.aa.base.initToast
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.spf.SPFStore
import com.dorvaria.quan.videowzproject.utils.loadPresentTxt

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        initToast(this)
        SoundPoolManager.init(this)
        SPFStore.init(this)
        loadPresentTxt(this)
    }
}
