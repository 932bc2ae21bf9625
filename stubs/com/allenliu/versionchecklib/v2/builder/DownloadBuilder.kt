// Stand-in for CheckVersionLib, which Maven Central does not serve: downloads the APK over HTTP
// into the download path on a background thread and reports to the listeners on the main thread.
// Once the APK is there it opens the system installer with a file Uri, which is enough for this
// stand-in; on a device the real library, with its own file provider, takes its place.
// Dialog, notification and service settings are kept and do nothing.
package com.allenliu.versionchecklib.v2.builder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadBuilder internal constructor(private val checker: AllenVersionChecker) {
    private var downloadUrl = ""
    private var downloadAPKPath = ""
    private var newestVersionCode = 0
    private var forceRedownload = true
    private var apkDownloadListener: APKDownloadListener? = null
    private var forceUpdateListener: ForceUpdateListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var cancelled = false

    fun setDirectDownload(directDownload: Boolean) = this
    fun setShowDownloadingDialog(show: Boolean) = this
    fun setShowDownloadFailDialog(show: Boolean) = this
    fun setShowNotification(show: Boolean) = this
    fun setNotificationBuilder(notificationBuilder: NotificationBuilder) = this
    fun setRunOnForegroundService(runOnForegroundService: Boolean) = this

    fun setDownloadUrl(downloadUrl: String) = apply { this.downloadUrl = downloadUrl }
    fun setDownloadAPKPath(downloadAPKPath: String) = apply { this.downloadAPKPath = downloadAPKPath }
    fun setNewestVersionCode(newestVersionCode: Int) = apply { this.newestVersionCode = newestVersionCode }
    fun setForceRedownload(forceRedownload: Boolean) = apply { this.forceRedownload = forceRedownload }
    fun setApkDownloadListener(listener: APKDownloadListener?) = apply { apkDownloadListener = listener }
    fun setForceUpdateListener(listener: ForceUpdateListener?) = apply { forceUpdateListener = listener }

    internal fun cancel() {
        cancelled = true
    }

    fun executeMission(context: Context) {
        val apk = File(downloadAPKPath, "${context.packageName}_$newestVersionCode.apk")
        if (!forceRedownload && apk.isFile) {
            install(context, apk)
            return
        }
        val part = File(apk.path + ".part")
        val output = try {
            FileOutputStream(part)
        } catch (e: IOException) {
            forceUpdateListener?.onForceUpdate()
            return
        }
        checker.started(this)
        Thread {
            val done = try {
                output.use { download(it) }
            } catch (e: IOException) {
                false
            }
            checker.ended(this)
            when {
                cancelled -> part.delete()
                done && part.renameTo(apk) -> mainHandler.post { install(context, apk) }
                else -> {
                    part.delete()
                    mainHandler.post { apkDownloadListener?.onDownloadFail() }
                }
            }
        }.start()
    }

    private fun install(context: Context, apk: File) {
        apkDownloadListener?.onDownloadSuccess(apk)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun download(output: FileOutputStream): Boolean {
        val connection = URL(downloadUrl).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
            val total = connection.contentLengthLong
            var read = 0L
            var lastProgress = -1
            val buffer = ByteArray(8192)
            connection.inputStream.use { input ->
                while (!cancelled) {
                    val n = input.read(buffer)
                    if (n < 0) return true
                    output.write(buffer, 0, n)
                    read += n
                    val progress = if (total > 0) (read * 100 / total).toInt() else 0
                    if (progress != lastProgress) {
                        lastProgress = progress
                        mainHandler.post { if (!cancelled) apkDownloadListener?.onDownloading(progress) }
                    }
                }
            }
            return false
        } finally {
            connection.disconnect()
        }
    }
}
