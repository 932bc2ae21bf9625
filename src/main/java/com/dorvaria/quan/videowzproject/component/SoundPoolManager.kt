package com.dorvaria.quan.videowzproject.component

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Plays the short raw sounds through one SoundPool. Each raw id is loaded once and played as soon
 * as it is loaded; later calls play the loaded sample.
 */
object SoundPoolManager {
    private lateinit var appContext: Context
    private val soundIds = HashMap<Int, Int>()

    internal val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()
            )
            .build()
            .apply {
                setOnLoadCompleteListener { pool, sampleId, status ->
                    if (status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                }
            }
    }

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun showSound(resId: Int) {
        val soundId = soundIds[resId]
        if (soundId == null) {
            soundIds[resId] = soundPool.load(appContext, resId, 1)
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }
}
