/*
 * Robolectric tests for DialogUtils: each test opens a dialog of one DialogEnum, taps its views
 * and compares the ordered log in calls. The log gathers every listener the tests hand to
 * DialogUtils, namely the show and dismiss listeners set once on utils plus the money, video-time
 * and login listeners, and it names the TextViews passed to update callbacks by resource entry
 * name. The expected lists therefore pin both which callbacks a dialog fires and their order, for
 * example whether its views are filled before or after the show callback.
 */
package com.dorvaria.quan.videowzproject.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageInfo
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum
import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum.DIALOG_GET_RED_PART_MONEY
import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum.DIALOG_TASK_MONEY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class DialogUtilsTest : RobolectricBase() {
    /**
     * Shared ordered log; JUnit builds a new test instance per test, so each test starts with an
     * empty list.
     */
    private val calls = mutableListOf<String>()
    /**
     * Turns a view id into its entry name, so the log shows which views a dialog passed, such as
     * money_tx.
     */
    private fun name(view: TextView) = activity.resources.getResourceEntryName(view.id)
    /**
     * Money listener; each callback logs its name and the dialog type.
     */
    private val base = object : DialogListener.DialogBaseListener {
        override fun dialogUpdateMoney(dialogEnum: DialogEnum, moneyTv: TextView, coinTv: TextView, moduleWorkEnum: ModuleWorkEnum) {
            calls += "update $dialogEnum ${name(moneyTv)} ${name(coinTv)}"
        }
        override fun dialogShowAd(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) { calls += "ad $dialogEnum" }
        override fun dialogGetCoin(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) { calls += "coin $dialogEnum" }
        override fun dialogOnClickDismiss(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) { calls += "clickDismiss $dialogEnum" }
    }
    private val videoTime = object : DialogListener.DialogVideoTimeListener {
        override fun dialogUpdateMoney(dialogEnum: DialogEnum, titleTv: TextView, moneyTv: TextView, tipTv: TextView, getCoinTv: TextView, moduleWorkEnum: ModuleWorkEnum) {
            calls += "timeUpdate " + listOf(titleTv, moneyTv, tipTv, getCoinTv).joinToString(" ") { name(it) }
        }
    }
    /**
     * Show and dismiss listeners are set once here, so the dialogs in each test log show and
     * dismiss without further setup.
     */
    private val utils = DialogUtils().apply {
        setWasDisListener(object : DialogListener.DialogWasDListener {
            override fun dialogDismiss(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) { calls += "dismiss $dialogEnum" }
        })
        setWasSisListener(object : DialogListener.DialogWasSListener {
            override fun dialogShow(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) { calls += "show $dialogEnum" }
        })
    }

    /**
     * Shows the dialog and idles the main looper so work posted during show runs before the test
     * looks at views or the log.
     */
    private fun open(dialog: Dialog) = dialog.also { it.show(); idle() }
    /**
     * Defaults the module to DIALOG_TASK_MONEY.
     */
    private fun open(type: DialogEnum, module: ModuleWorkEnum = DIALOG_TASK_MONEY) = open(utils.getDialog(type, module, activity))
    private fun tap(dialog: Dialog, id: Int) = tap(dialog.findViewById<View>(id))
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun moneyDialog() {
        utils.setMoneyListener(base)
        val titles = listOf("每日任务奖励", "转圈红包", "打卡红包", "答题奖励", "恭喜获得")
        // Relies on ModuleWorkEnum declaration order: the i-th value must give the i-th title, so
        // reordering the enum breaks this and adding a sixth value runs past the title list.
        ModuleWorkEnum.values().forEachIndexed { i, module ->
            assertEquals(titles[i], text(utils.getDialog(DialogEnum.DIALOG_MONEY, module, activity), R.id.base_video_money_title_tv))
        }
        val dialog = open(DialogEnum.DIALOG_MONEY)
        // The inner layout asks for an ad and leaves the dialog open; the coin button asks for the
        // coin and dismisses.
        tap(dialog, R.id.dialog_video_money2_ll)
        assertTrue(dialog.isShowing)
        tap(dialog, R.id.get_coin_tx)
        assertFalse(dialog.isShowing)
        // The update callback runs before show, receiving money_tx and get_coin_tx.
        assertEquals(
            listOf("update DIALOG_MONEY money_tx get_coin_tx", "show DIALOG_MONEY", "ad DIALOG_MONEY", "coin DIALOG_MONEY", "dismiss DIALOG_MONEY"),
            calls
        )
    }

    @Test
    fun boxDialogs() {
        utils.setMoneyListener(base)
        val box2 = open(DialogEnum.DIALOG_BOX)
        // dialog_base_open_box_ll asks for an ad in both box dialogs; the close controls differ,
        // as dialog_base_close dismisses quietly while close_iv in the getBoxDialog variant logs
        // clickDismiss before the dismiss.
        tap(box2, R.id.dialog_base_open_box_ll)
        tap(box2, R.id.dialog_base_close)
        assertFalse(box2.isShowing)
        val box = open(utils.getBoxDialog(activity, DIALOG_TASK_MONEY))
        tap(box, R.id.dialog_base_open_box_ll)
        tap(box, R.id.close_iv)
        assertFalse(box.isShowing)
        val shown = listOf("update DIALOG_BOX tx1 tx2", "show DIALOG_BOX", "ad DIALOG_BOX")
        assertEquals(shown + "dismiss DIALOG_BOX" + shown + "clickDismiss DIALOG_BOX" + "dismiss DIALOG_BOX", calls)
    }

    @Test
    fun redDetailTellsShowBeforeUpdate() {
        utils.setMoneyListener(base)
        open(DialogEnum.DIALOG_GET_RED)
        // Unlike the other dialogs, this one reports show before update, and passes the same view
        // twice.
        assertEquals(listOf("show DIALOG_GET_RED", "update DIALOG_GET_RED tx tx"), calls)
    }

    @Test
    fun weChatLoginNeedsWeChatBeforeConsent() {
        utils.setWxListener(object : DialogListener.DialogWeChatListener {
            override fun toWeChatLoginOnClick(activity: Activity, dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum) {
                calls += "login $dialogEnum $moduleWorkEnum"
            }
        })
        // Login is gated twice: first on the package being installed, then on consent.
        val dialog = open(DialogEnum.DIALOG_GET_WECHART)
        tap(dialog, R.id.dialog_base_we_login_rl)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        // Registering a package under the checked name makes the install check pass in the shadow
        // package manager.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        tap(dialog, R.id.dialog_base_we_login_rl)
        assertEquals("请先同意隐私政策", ShadowToast.getTextOfLatestToast())
        val choice = dialog.findViewById<ImageView>(R.id.dialog_base_we_choice_iv)
        // Each tap on the choice row flips the icon; the first tap shows choice_true2 and the
        // third returns to it, so after three taps consent is given and login goes through.
        for (icon in listOf(R.mipmap.choice_true2, R.mipmap.choice_true1, R.mipmap.choice_true2)) {
            tap(dialog, R.id.dialog_base_we_login_choice_ll)
            assertEquals(icon, shadowOf(choice.drawable).createdFromResId)
        }
        tap(dialog, R.id.dialog_base_we_login_rl)
        // The login callback gets DIALOG_GET_RED_PART_MONEY although the dialog was opened with
        // the default DIALOG_TASK_MONEY module.
        assertEquals(listOf("login DIALOG_GET_WECHART DIALOG_GET_RED_PART_MONEY"), calls.filter { it.startsWith("login") })
        // Both links start ActivityWeb with the expected title and a URL under the same docs
        // prefix.
        for ((id, title) in listOf(R.id.dialog_base_we_login_user_protocol_tv to "用户协议", R.id.dialog_base_we_login_privacy_tv to "隐私说明")) {
            tap(dialog, id)
            val intent = nextStarted()!!
            assertEquals(title, intent.getStringExtra(ActivityWeb.EXTRA_TITLE))
            assertTrue(intent.getStringExtra(ActivityWeb.EXTRA_URL)!!.startsWith("https://docs.example/doc/"))
        }
    }

    @Test
    fun takeMoneyControlsOnlyDismiss() {
        utils.setMoneyListener(base)
        // Each control is tried on a fresh dialog; neither asks for an ad or a coin, so each round
        // logs only update, show and dismiss.
        for (control in listOf(R.id.dialog_base_close, R.id.dialog_base_open_box_ll)) {
            val dialog = open(DialogEnum.DIALOG_TAKE_MONEY)
            assertEquals("提现提示", text(dialog, R.id.base_video_money_title_tv))
            assertEquals("继续赚钱", text(dialog, R.id.dialog_take_money_continue_tv))
            tap(dialog, control)
            assertFalse(dialog.isShowing)
        }
        val once = listOf("update DIALOG_TAKE_MONEY tx1 tx2", "show DIALOG_TAKE_MONEY", "dismiss DIALOG_TAKE_MONEY")
        assertEquals(once + once, calls)
    }

    @Test
    fun giveUser() {
        utils.setMoneyListener(base)
        val dialog = open(DialogEnum.DIALOG_GIVE_USER)
        // The give button asks for an ad and no dismiss is logged.
        tap(dialog, R.id.give_iv)
        assertEquals(listOf("update DIALOG_GIVE_USER give_money_tx give_money_tx", "show DIALOG_GIVE_USER", "ad DIALOG_GIVE_USER"), calls)
    }

    @Test
    fun videoTimeGiftFillsItsViewsOnlyWithBothListeners() {
        utils.setVideoTimeListener(videoTime)
        // With only the video-time listener set, the dialog shows and dismisses but its views are
        // not filled: no timeUpdate appears in this first round.
        open(DialogEnum.DIALOG_TIME_GIFT).dismiss()
        idle()
        utils.setMoneyListener(base)
        // With both listeners the four views are filled before show, the close control is hidden,
        // and the coin button both collects and dismisses.
        val dialog = open(DialogEnum.DIALOG_TIME_GIFT)
        assertEquals("观看时长奖励", text(dialog, R.id.base_video_money_title_tv))
        assertEquals("全部收下", text(dialog, R.id.dialog_take_money_continue_tv))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_base_close).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.get_pt_coin_tx).visibility)
        tap(dialog, R.id.get_pt_coin_tx)
        assertFalse(dialog.isShowing)
        assertEquals(
            listOf("show", "dismiss").map { "$it DIALOG_TIME_GIFT" } + "timeUpdate tx_title tx1 tx_tip get_pt_coin_tx" +
                listOf("show", "coin", "dismiss").map { "$it DIALOG_TIME_GIFT" },
            calls
        )
    }

    @Test
    fun ruleDialogCloses() {
        val dialog = open(utils.getRuleDialog(activity))
        tap(dialog, R.id.close_tv)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun startAnimaMovesTowardTopLeftThenHides() {
        val view = View(activity)
        activity.setContentView(view)
        // startAnima is expected to hide the view once its animation ends; idling 1100 ms runs it
        // to the end.
        utils.startAnima(activity, view)
        val animation = view.animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(View.GONE, view.visibility)
        // The animation is replayed from start time 0 and sampled at 1000 ms to read its
        // translation; both offsets negative means the view moved up and to the left.
        val end = Transformation()
        animation.startTime = 0
        animation.getTransformation(1000, end)
        val values = FloatArray(9).also { end.matrix.getValues(it) }
        assertTrue(values[Matrix.MTRANS_X] < 0 && values[Matrix.MTRANS_Y] < 0)
    }
}
