/*
 * Starts a silent in-app APK download through AllenVersionChecker and cancels it when a given
 * lifecycle is destroyed. checkVersionUpdate registers this singleton as an observer of the
 * caller's lifecycle. It then configures a download-only mission with no dialogs, using listeners
 * supplied by the caller, and executes it. The ON_DESTROY callback cancels every mission of the
 * shared checker instance, not just this one.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.dorvaria.quan.videowzproject.R

import java.io.File

object UtilVersion : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clear() {
        AllenVersionChecker.getInstance().cancelAllMission()
    }

    fun checkVersionUpdate(appContext: Context, downLoadUrl: String, newestVersionCode: Int, apkDownloadListener: APKDownloadListener?, forceUpdateListener: ForceUpdateListener?, lifecycle: Lifecycle?) {
        // With a null lifecycle, nothing cancels the mission automatically.
        lifecycle?.addObserver(this)
        // Direct download uses downLoadUrl without a version-check request. The downloading and
        // failure dialogs are both off, so the caller learns of progress and errors only through
        // the listeners.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create())
                .setDirectDownload(true)
                .setDownloadUrl(downLoadUrl)
                .setApkDownloadListener(apkDownloadListener)
                .setForceUpdateListener(forceUpdateListener)
                .setNewestVersionCode(newestVersionCode)
                .setShowDownloadingDialog(false)
                .setShowDownloadFailDialog(false)
                .setDownloadAPKPath(createDownLoadPath(appContext))
                .setForceRedownload(false)
                .setShowNotification(false)
                .setNotificationBuilder(
                        NotificationBuilder.create()
                                .setRingtone(true)
                                .setIcon(R.mipmap.ic_launcher_jx)
                                .setTicker("正在下载")
                                .setContentTitle(appContext.getString(R.string.app_name))
                                .setContentText("正在下载资源文件...")
                ).setRunOnForegroundService(true)
                .executeMission(appContext)
    }

    private fun createDownLoadPath(context: Context): String {
        // Returns the directory path, with a trailing slash, under the app's private files
        // directory; the result of mkdirs is not checked.
        val downloadDir = context.filesDir.absolutePath + "/AllenVersionPath/"
        val fileDir = File(downloadDir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return downloadDir
    }
}
