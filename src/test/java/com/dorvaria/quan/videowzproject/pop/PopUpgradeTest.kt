/*
 * Tests the upgrade popup against a local HTTP server on a free port. The server offers a full
 * APK, a slow one that stalls after 10 bytes until released, and a missing path. Each show ties
 * the popup to a freshly resumed LifecycleRegistry. Taps then drive the download, install, retry,
 * cancel and error paths, and waitFor polls the looper until the background download's result
 * reaches the views.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

class PopUpgradeTest : RobolectricBase() {
    /**
     * 100 000 bytes, each its index truncated to 8 bits, so a saved file can be compared byte for
     * byte.
     */
    private val apk = ByteArray(100_000) { it.toByte() }
    private val release = CountDownLatch(1)
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { out -> out.write(apk) } }
        createContext("/slow.apk") {
            it.sendResponseHeaders(200, apk.size.toLong())
            // Holds the response open after 10 bytes until release counts down, which keeps the
            // download in progress for the duplicate-tap and destroy checks.
            it.responseBody.use { out -> out.write(apk, 0, 10); out.flush(); release.await(); out.write(apk, 10, apk.size - 10) }
        }
        start()
    }
    private lateinit var registry: LifecycleRegistry
    private val owner = LifecycleOwner { registry }
    private val pop by lazy { PopUpgrade(activity) }
    private val downloadDir get() = File(activity.filesDir, "AllenVersionPath")

    @After
    fun stopServer() {
        // Releases any stalled handler before the server stops.
        release.countDown()
        server.stop(0)
    }

    private fun show(path: String, force: Boolean = false) {
        // Each show gets a new registry moved to RESUMED, and the popup receives it as its
        // lifecycle.
        registry = LifecycleRegistry(owner).apply { handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
        pop.show(parent, "发现新版本", "修复问题", "http://127.0.0.1:${server.address.port}$path", 7, force, false, registry)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper every 10 ms so that results posted from the
        // download thread are applied.
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        // Checks the condition again after the loop so that a timeout fails the test.
        assertTrue(condition())
    }

    private fun visibility(id: Int) = pop.contentView.findViewById<View>(id).visibility

    @Test
    fun downloadsTheNewVersion() {
        show("/app.apk")
        assertEquals("发现新版本", text(pop, R.id.tv_title))
        assertEquals("修复问题", text(pop, R.id.tv_content))
        assertEquals("暂不更新", text(pop, R.id.tv_upgrade_cancel))
        tap(pop, R.id.flUpgrade)
        assertEquals(View.VISIBLE, visibility(R.id.fl_progress))
        assertEquals(View.INVISIBLE, visibility(R.id.ll_action))
        // When the download completes, the button switches to the install text and the progress
        // reads 100%.
        waitFor { text(pop, R.id.tv_download) == "立即安装" }
        assertEquals("正在下载...100%", text(pop, R.id.tv_progress))
        assertEquals(100, pop.contentView.findViewById<ProgressBar>(R.id.pb_progress).progress)
        assertEquals(View.VISIBLE, visibility(R.id.ll_action))
        assertEquals(View.GONE, visibility(R.id.fl_progress))
        // The downloaded file must be the only one in the folder and must match the served bytes.
        val file = downloadDir.listFiles()!!.single()
        assertTrue(apk.contentEquals(file.readBytes()))
        assertInstallerStarted(file)
        // A second tap after the download starts the installer again, and the button keeps its
        // install text.
        tap(pop, R.id.flUpgrade)
        assertEquals("立即安装", text(pop, R.id.tv_download))
        assertInstallerStarted(file)
    }

    private fun assertInstallerStarted(file: File) = nextStarted()!!.run {
        // Expects a VIEW intent for the file URI, with the APK MIME type and the new-task flag.
        assertEquals(Intent.ACTION_VIEW, action)
        assertEquals(Uri.fromFile(file), data)
        assertEquals("application/vnd.android.package-archive", type)
        assertTrue(flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun failedDownloadAsksToRetry() {
        show("/missing.apk")
        tap(pop, R.id.flUpgrade)
        // A 404 ends in the retry text, with the action row restored.
        waitFor { text(pop, R.id.tv_download) == "下载失败,请重试" }
        assertEquals(View.VISIBLE, visibility(R.id.ll_action))
        assertEquals(View.GONE, visibility(R.id.fl_progress))
    }

    @Test
    fun secondTapWhileDownloadingToastsAndDestroyCancels() {
        show("/slow.apk")
        tap(pop, R.id.flUpgrade)
        // The second tap arrives while the slow download is stalled, so it only shows the toast.
        tap(pop, R.id.flUpgrade)
        assertEquals("资源下载中,请稍后...", ShadowToast.getTextOfLatestToast())
        // Destroying the lifecycle before the rest of the body arrives cancels the download: the
        // button returns to its first text and no file is left.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        release.countDown()
        Thread.sleep(500)
        idle()
        assertEquals("立即更新", text(pop, R.id.tv_download))
        assertTrue(downloadDir.listFiles()!!.isEmpty())
    }

    @Test
    fun unwritablePathRestoresActionsAndOffersSettings() {
        // A plain file where the download folder should be makes the download path unusable.
        downloadDir.writeText("not a folder")
        show("/app.apk")
        tap(pop, R.id.flUpgrade)
        assertEquals(View.VISIBLE, visibility(R.id.ll_action))
        assertEquals(View.GONE, visibility(R.id.fl_progress))
        // The snackbar's action is found from the popup's root view, and it opens this app's
        // settings page.
        val action = pop.contentView.rootView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        tap(action)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted()!!.action)
    }

    @Test
    fun cancelDismissesOptionalAndFinishesForced() {
        show("/app.apk")
        // Cancelling an optional upgrade closes only the popup. In forced mode the cancel text
        // changes, the popup stays open and the activity finishes.
        tap(pop, R.id.tv_upgrade_cancel)
        assertFalse(pop.isShowing)
        assertFalse(activity.isFinishing)
        show("/app.apk", force = true)
        assertEquals("残忍拒绝", text(pop, R.id.tv_upgrade_cancel))
        tap(pop, R.id.tv_upgrade_cancel)
        assertTrue(pop.isShowing)
        assertTrue(activity.isFinishing)
    }
}
