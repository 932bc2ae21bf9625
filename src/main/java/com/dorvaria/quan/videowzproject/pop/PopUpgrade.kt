/*
 * Shows an app-upgrade popup and runs an APK download through UtilVersion.checkVersionUpdate when
 * the upgrade area is tapped. show supplies the title, the body, the download URL, the target
 * version code and the lifecycle. While a download runs, the action row is hidden and a progress
 * bar is filled from the listener's onDownloading calls. Success, failure or the extra callback
 * bring the action row back. The cancel button finishes the hosting Activity on a forced update,
 * or just dismisses the popup on an optional one, and every button press logs an event tagged with
 * the update type and the source screen. show must run before any tap, because the download reads
 * the lateinit lifecycle that show sets.
 */
package com.dorvaria.quan.videowzproject.pop

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.aa.base.toast
import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilSettings
import com.dorvaria.quan.videowzproject.utils.UtilVersion
import com.google.android.material.snackbar.Snackbar
import java.io.File

class PopUpgrade(private val mContext: Context) : PopBase(mContext) {
    private val tvUpgradeCancel: TextView
    private val tvDownLoad: TextView
    private val tvTitle: TextView
    private val tvContent: TextView
    private val flProgressContainer: FrameLayout
    private val pbProgress: ProgressBar
    private val tvProgress: TextView
    private val llAction: View
    private var downLoadUrl = ""
    private var newestVersionCode: Int = 0
    /**
     * Guards against starting a second download while one is running; it is set in
     * startDownLoadApk and cleared by each completion callback.
     */
    private var isStartUpgrade: Boolean = false
    /**
     * Assigned only in show; reading it before show has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycle: Lifecycle
    /**
     * Built on first need and then reused, so repeated permission failures show the same bar.
     */
    private var snackbar: Snackbar? = null
    private var isForceUpdate = false
    private var showFromMime = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_upgrade, null)
        setContentView(view)
        setBackgroundDrawable(null)

        tvUpgradeCancel = view.findViewById(R.id.tv_upgrade_cancel)
        tvUpgradeCancel.setOnClickListener {
            SoundPoolManager.showSound(R.raw.button)
            // A forced update offers no way to keep using the app: the hosting Activity is
            // finished if the context is one, otherwise the popup stays open and only the event is
            // logged. In this branch the type field always resolves to force.
            if (isForceUpdate) {
                if (context is Activity) {
                    context.finish()
                }
                UtilEvent.trackEvent(
                        "click_upgrade_window_btn",
                        "type",
                        if (isForceUpdate) "force" else "optional",
                        "from",
                        if (showFromMime) "mime" else "home",
                        "btn_name",
                        "finish"
                )
            } else {
                dismiss()
                UtilEvent.trackEvent(
                        "click_upgrade_window_btn",
                        "type",
                        if (isForceUpdate) "force" else "optional",
                        "from",
                        if (showFromMime) "mime" else "home",
                        "btn_name",
                        "later"
                )
            }
        }

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvDownLoad = view.findViewById(R.id.tv_download)
        view.findViewById<View>(R.id.flUpgrade).setOnClickListener {
            SoundPoolManager.showSound(R.raw.button)
            startDownLoadApk(view)
            UtilEvent.trackEvent(
                    "click_upgrade_window_btn",
                    "type",
                    if (isForceUpdate) "force" else "optional",
                    "from",
                    if (showFromMime) "mime" else "home",
                    "btn_name",
                    "update"
            )
        }

        flProgressContainer = view.findViewById(R.id.fl_progress)
        pbProgress = view.findViewById(R.id.pb_progress)
        tvProgress = view.findViewById(R.id.tv_progress)

        // Starting state is progress hidden and action row visible; startDownLoadApk swaps them
        // and each callback swaps them back.
        flProgressContainer.hide()
        llAction = view.findViewById(R.id.ll_action)
        llAction.show()
    }

    private fun showPermissionSettingBar(view: View) {
        if (null == snackbar) {
            snackbar = Snackbar.make(view, "下载安装包需要读写文件权限", Snackbar.LENGTH_INDEFINITE).setAction(
                    "去设置"
            ) {
                // Any failure opening settings, including a context that is not an Activity, is
                // swallowed, so the bar is still dismissed.
                try {
                    UtilSettings.openAppSettings(mContext as Activity)
                } catch (e: Throwable) {
                }
                snackbar?.dismiss()
            }
            snackbar?.setActionTextColor(Color.parseColor("#FFFFFFFF"))
        }

        snackbar?.show()
    }

    private fun startDownLoadApk(view: View) {
        // A tap during a running download only shows a toast and does not start another one.
        if (isStartUpgrade) {
            toast("资源下载中,请稍后...")
            return
        }

        isStartUpgrade = true
        flProgressContainer.show()
        // INVISIBLE rather than GONE keeps the row's space reserved while the progress bar is
        // shown.
        llAction.visibility = View.INVISIBLE
        UtilVersion.checkVersionUpdate(
                context,
                downLoadUrl,
                newestVersionCode,
                object : APKDownloadListener {
                    override fun onDownloadSuccess(file: File?) {
                        isStartUpgrade = false
                        // On success the same button is relabelled as an install action, and the
                        // flag is cleared so that a further tap calls startDownLoadApk again.
                        tvDownLoad.text = "立即安装"
                        llAction.show()
                        flProgressContainer.hide()
                    }

                    override fun onDownloading(progress: Int) {
                        pbProgress.progress = progress
                        // With progress 42, the label is the fixed prefix followed by 42%.
                        tvProgress.text = String.format("正在下载...%s%s", progress, "%")
                    }

                    override fun onDownloadFail() {
                        tvDownLoad.text = "下载失败,请重试"
                        isStartUpgrade = false
                        llAction.show()
                        flProgressContainer.hide()
                    }
                },
                {
                    isStartUpgrade = false
                    flProgressContainer.hide()
                    llAction.show()

                    if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        showPermissionSettingBar(view)
                    }
                },
                lifecycle
        )
    }

    fun show(
            parent: View,
            title: String,
            content: String,
            downLoadUrl: String,
            newestVersionCode: Int,
            forceUpdate: Boolean,
            fromMime: Boolean,
            lifecycle: Lifecycle
    ) {
        // Every field is overwritten on each call, so one instance can be shown again with
        // different data.
        showFromMime = fromMime

        this.isForceUpdate = forceUpdate
        if (forceUpdate) {
            tvUpgradeCancel.text = "残忍拒绝"
        } else {
            tvUpgradeCancel.text = "暂不更新"
        }

        this.newestVersionCode = newestVersionCode
        this.downLoadUrl = downLoadUrl
        this.lifecycle = lifecycle

        tvTitle.text = title
        tvContent.text = content
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
