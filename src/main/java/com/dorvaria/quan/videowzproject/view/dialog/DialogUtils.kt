/*
 * Builds the app's modal reward, withdrawal, login and rule dialogs from layout resources and
 * connects their buttons to listeners supplied by the caller. getDialog picks a builder by
 * DialogEnum. Each builder inflates a layout, wraps it in a full-screen, non-cancelable Dialog
 * through getBaseDialog or getTraBaseDialog, and registers show, dismiss and click handlers. The
 * five listener fields are shared by every dialog this instance creates and are read only when an
 * event fires, so a listener set after a dialog is built still receives that dialog's later
 * events. startAnima is a separate helper that slides a view toward the top-left corner and then
 * hides it.
 */
package com.dorvaria.quan.videowzproject.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aa.base.toast
import com.airbnb.lottie.LottieAnimationView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum
import com.dorvaria.quan.videowzproject.utils.UtilDisplay

/**
 * 对话框的工具类
 */
class DialogUtils : DialogBaseInterface {


    /**
     * Receives the login tap from the login dialog; while it is null, that tap does nothing beyond
     * the install and agreement checks.
     */
    private var wxDialogListener: DialogListener.DialogWeChatListener? = null
    fun setWxListener(wxDialogListener: DialogListener.DialogWeChatListener) {
        this.wxDialogListener = wxDialogListener
    }

    /**
     * Each of these has* helpers only reports whether its field is set; the handlers pair the
     * check with a ?. call on the same field.
     */
    private fun getWxListener(): Boolean {
        return wxDialogListener != null
    }


    /**
     * Shared by every dialog builder despite the setter's name: it fills amount text views on show
     * and receives ad-request, claim-coin and close-tap events.
     */
    private var baseDialogListener: DialogListener.DialogBaseListener? = null
    fun setMoneyListener(baseDialogListener: DialogListener.DialogBaseListener) {
        this.baseDialogListener = baseDialogListener
    }

    private fun getBaseListener(): Boolean {
        return baseDialogListener != null
    }


    /**
     * Consulted only by the video-time gift dialog, and there only when baseDialogListener is also
     * set.
     */
    private var mDialogVideoTimeListener: DialogListener.DialogVideoTimeListener? = null
    fun setVideoTimeListener(mDialogVideoTimeListener: DialogListener.DialogVideoTimeListener) {
        this.mDialogVideoTimeListener = mDialogVideoTimeListener
    }

    private fun getVideoTimeListener(): Boolean {
        return mDialogVideoTimeListener != null
    }


    /**
     * 是否关闭的监听
     */
    private var disDialogListener: DialogListener.DialogWasDListener? = null
    /**
     * Told on every dismiss path, whether from a button or from the caller dismissing the returned
     * dialog, for every builder that registers a dismiss listener.
     */
    fun setWasDisListener(disDialogListener: DialogListener.DialogWasDListener) {
        this.disDialogListener = disDialogListener
    }

    private fun getWasDisListener(): Boolean {
        return disDialogListener != null
    }


    /**
     * 是否显示的监听
     */
    private var showDialogListener: DialogListener.DialogWasSListener? = null
    /**
     * Notified from each builder's show listener after the dialog is on screen.
     */
    fun setWasSisListener(showDialogListener: DialogListener.DialogWasSListener) {
        this.showDialogListener = showDialogListener
    }

    private fun getWasSListener(): Boolean {
        return showDialogListener != null
    }


    /**
     * The returned dialog is not shown yet; the caller must call show() before any show callback
     * runs. DIALOG_MONEY and DIALOG_BOX route to the "2" builders, so getBoxDialog and
     * getRuleDialog are reached only by calling them directly.
     */
    public fun getDialog(type: DialogEnum, moduleWorkEnum: ModuleWorkEnum, activity: Activity): Dialog {

        return when (type) {
            DialogEnum.DIALOG_MONEY -> { //领钱的提示框 1
                getMoneyDialog2(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_BOX -> { //宝箱的提示框 2
                getBoxDialog2(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_GET_RED -> { //看视频或者看查看红包详情的提示框 3
                getRedDetailDialog(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_GET_WECHART -> { //获取微信信息和展示微信信息的提示框 4
                getWeChatLoginDialog(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_TAKE_MONEY -> { //提现提示框 5
                getTakeMoneySuccessDialog(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_GIVE_USER -> { //赠送的提示框 6
                getGiveUserDialog(activity, moduleWorkEnum)
            }
            DialogEnum.DIALOG_TIME_GIFT -> { //视频时长的提示框 7
                getVideoTimeGiftDialog(activity, moduleWorkEnum)
            }
        }
    }

    /**
     * 开金宝箱的提示框
     */
    override fun getBoxDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_open_box, null)
        val dialog = getBaseDialog(activity, dialogView)
        //关闭红包提示页面按钮
        val closeIv = dialogView.findViewById<ImageView>(R.id.close_iv)
        // The base listener hears about the close tap before dismiss() runs, so
        // dialogOnClickDismiss always precedes the dismiss callback for this dialog.
        closeIv.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogOnClickDismiss(DialogEnum.DIALOG_BOX, moduleWorkEnum)
            }
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_BOX, moduleWorkEnum)
            }
        }
        // The show callback runs after the window appears. The second isShowing check means
        // dialogShow is skipped if dialogUpdateMoney dismissed the dialog.
        dialog.setOnShowListener {
            if (dialog.isShowing) {
                if (getBaseListener()) {
                    //主要更新红包数据
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_BOX,
                        dialogView.findViewById(R.id.tx1),
                        dialogView.findViewById(R.id.tx2),
                        moduleWorkEnum
                    )
                }
            }

            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_BOX, moduleWorkEnum)
                }
            }
        }
        //看视频开启宝箱
        val videoBox = dialogView.findViewById<LottieAnimationView>(R.id.dialog_base_open_box_ll)

        // This tap asks for an ad but leaves the dialog open; the caller decides when to dismiss
        // it.
        videoBox.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogShowAd(DialogEnum.DIALOG_BOX, moduleWorkEnum)
            }
        }

        return dialog
    }

    /**
     * Same flow as getBoxDialog on a different layout, except the close button only dismisses and
     * does not send dialogOnClickDismiss.
     */
    override fun getBoxDialog2(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_open_box2, null)
        val dialog = getBaseDialog(activity, dialogView)
        dialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_BOX, moduleWorkEnum)
            }
        }
        dialog.setOnShowListener {
            if (dialog.isShowing) {
                if (getBaseListener()) {
                    //主要更新红包数据
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_BOX,
                        dialogView.findViewById(R.id.tx1),
                        dialogView.findViewById(R.id.tx2),
                        moduleWorkEnum
                    )
                }
            }

            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_BOX, moduleWorkEnum)
                }
            }
        }
        //关闭红包提示页面按钮
        val closeIv = dialogView.findViewById<ImageView>(R.id.dialog_base_close)
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        //看视频开启宝箱
        val videoBox = dialogView.findViewById<LinearLayout>(R.id.dialog_base_open_box_ll)
        videoBox.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogShowAd(DialogEnum.DIALOG_BOX, moduleWorkEnum)
            }
        }
        return dialog
    }

    /**
     * 送给用户的提示框
     */
    override fun getGiveUserDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        // No dismiss listener is registered here, so disDialogListener is not told when this
        // dialog closes, and no close button is wired.
        val dialogView = View.inflate(activity, R.layout.dialog_video_money_give, null)
        val dialog = getBaseDialog(activity, dialogView)

        dialog.setOnShowListener {
            if (dialog.isShowing) {
                if (getBaseListener()) {
                    // The same TextView is passed for both amount slots, so whatever the listener
                    // writes to the second one overwrites the first.
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_GIVE_USER,
                        dialogView.findViewById(R.id.give_money_tx),
                        dialogView.findViewById(R.id.give_money_tx),
                        moduleWorkEnum
                    )
                }
            }

            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_GIVE_USER, moduleWorkEnum)
                }
            }
        }

        //看视频领取赠送
        val videoBox = dialogView.findViewById<ImageView>(R.id.give_iv)
        videoBox.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogShowAd(DialogEnum.DIALOG_GIVE_USER, moduleWorkEnum)
            }
        }
        return dialog
    }

    /**
     *  领取金币的提示框
     */
    override fun getMoneyDialog2(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_video_money2, null)
        val baseDialog = getBaseDialog(activity, dialogView)
        //看视频领取
        val closeTv = dialogView.findViewById<View>(R.id.dialog_video_money2_ll)
        val coinTv: TextView = dialogView.findViewById(R.id.get_coin_tx)

        // Only these four modules get a custom title; every other module keeps the title from the
        // layout.
        when (moduleWorkEnum) {
            ModuleWorkEnum.DIALOG_TASK_MONEY -> {//每日任务获取奖励
                dialogView.findViewById<TextView>(R.id.base_video_money_title_tv).text = "每日任务奖励"
            }
            ModuleWorkEnum.DIALOG_AROUND_MONEY -> {//转圈红包
                dialogView.findViewById<TextView>(R.id.base_video_money_title_tv).text = "转圈红包"
            }
            ModuleWorkEnum.DIALOG_SING_MONEY -> {//打卡红包
                dialogView.findViewById<TextView>(R.id.base_video_money_title_tv).text = "打卡红包"
            }
            ModuleWorkEnum.DIALOG_ANSWER_CHOICE_GET_COIN -> { //开启答题
                dialogView.findViewById<TextView>(R.id.base_video_money_title_tv).text = "答题奖励"
            }
            else -> {

            }
        }




        // Tapping this container requests an ad without dismissing, unlike the coin text below.
        closeTv.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogShowAd(DialogEnum.DIALOG_MONEY, moduleWorkEnum)
            }
        }

        val cancelTv: TextView = dialogView.findViewById(R.id.get_coin_tx)
        // Uses the same view as coinTv. dialogGetCoin runs before dismiss(), so the claim is
        // reported before dialogDismiss.
        cancelTv.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogGetCoin(DialogEnum.DIALOG_MONEY, moduleWorkEnum)
            }
            baseDialog.dismiss()
        }

        baseDialog.setOnShowListener {
            if (baseDialog.isShowing) {
                if (getBaseListener()) {
                    // money_tx receives the amount, and get_coin_tx, the underlined claim link, is
                    // handed over so the listener can set its text as well.
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_MONEY,
                        dialogView.findViewById(R.id.money_tx),
                        dialogView.findViewById(R.id.get_coin_tx),
                        moduleWorkEnum
                    )
                }
            }

            if (baseDialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_MONEY, moduleWorkEnum)
                }
            }
        }

        baseDialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_MONEY, moduleWorkEnum)
            }
        }
        //添加下划线
        coinTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        return baseDialog
    }


    /**
     *  提现提示框
     */
    override fun getTakeMoneySuccessDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        // Shares the dialog_take_money2 layout with getVideoTimeGiftDialog; only the button and
        // title texts set here distinguish the two at build time.
        val dialogView = View.inflate(activity, R.layout.dialog_take_money2, null)
        val dialog = getBaseDialog(activity, dialogView)
        dialogView.findViewById<TextView>(R.id.dialog_take_money_continue_tv)
            .text = "继续赚钱"
        dialogView.findViewById<TextView>(R.id.base_video_money_title_tv)
            .text = "提现提示"

        dialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_TAKE_MONEY, moduleWorkEnum)
            }
        }

        dialog.setOnShowListener {
            if (dialog.isShowing) {
                if (getBaseListener()) {
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_TAKE_MONEY,
                        dialogView.findViewById(R.id.tx1),
                        dialogView.findViewById(R.id.tx2),
                        moduleWorkEnum
                    )
                }
            }

            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_TAKE_MONEY, moduleWorkEnum)
                }
            }
        }

        //关闭红包提示页面按钮
        val closeIv = dialogView.findViewById<ImageView>(R.id.dialog_base_close)
        // Both the close icon and the continue container only dismiss; no listener hears which one
        // was tapped.
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        val videoBox = dialogView.findViewById<LinearLayout>(R.id.dialog_base_open_box_ll)
        videoBox.setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

    /**
     *  查看看视频红包或者查看是否有红包
     */
    override fun getRedDetailDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {

        // getTraBaseDialog is used here for its different window style. Unlike the other builders,
        // dialogShow fires before dialogUpdateMoney.
        val dialogView = View.inflate(activity, R.layout.dialog_base_red_see_money, null)
        val dialog = getTraBaseDialog(activity, dialogView)
        dialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_GET_RED, moduleWorkEnum)
            }
        }
        dialog.setOnShowListener {
            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_GET_RED, moduleWorkEnum)
                }
            }
            // The isShowing re-check skips the amount update if the show listener dismissed the
            // dialog.
            if (dialog.isShowing) {
                if (getBaseListener()) {
                    baseDialogListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_GET_RED,
                        dialogView.findViewById(R.id.tx),
                        dialogView.findViewById(R.id.tx),
                        moduleWorkEnum
                    )
                }
            }
        }
        return dialog
    }

    /**
     * 规则说明的提示框
     */
    override fun getRuleDialog(activity: Activity): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_rule, null)
        val dialog = getBaseDialog(activity, dialogView)
        dialogView.findViewById<TextView>(R.id.close_tv).setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Same sizing as getBaseDialog, but with the full_screen_dialog_animation_in_out style and no
     * setCanceledOnTouchOutside call. setCancelable(false) still keeps the back key from closing
     * it.
     */
    private fun getTraBaseDialog(activity: Activity, dialogView: View): Dialog {
        val dialog = Dialog(activity, R.style.full_screen_dialog_animation_in_out)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)

        // Sizes the window to the default display metrics; for example, metrics of 1080×2160 give
        // a 1080 by 2160 px window with the content centred by gravity.
        val lp = window?.getAttributes()
        val dm = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        lp?.width = dm.widthPixels
        lp?.height = dm.heightPixels
        window?.setAttributes(lp)
        return dialog
    }

    /**
     * 是否能打开微信的 提示框
     */
    override fun getWeChatLoginDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_base_we_login, null)
        val dialog = getTraBaseDialog(activity, dialogView)

        // Local to each dialog and captured by both click lambdas. It starts false and each tap
        // flips it and swaps the checkbox image, so taps alternate between choice_true2 and
        // choice_true1.
        var isChoice = false
        dialogView.findViewById<LinearLayout>(R.id.dialog_base_we_login_choice_ll).setOnClickListener {
            isChoice = !isChoice
            if (isChoice) {
                dialogView.findViewById<ImageView>(R.id.dialog_base_we_choice_iv).setImageResource(R.mipmap.choice_true2)
            } else {
                dialogView.findViewById<ImageView>(R.id.dialog_base_we_choice_iv).setImageResource(R.mipmap.choice_true1)
            }
        }

        //微信登录提醒
        dialogView.findViewById<RelativeLayout>(R.id.dialog_base_we_login_rl).setOnClickListener {
            // The checks run in order: app installed, agreement ticked, listener set. Each failure
            // shows its own toast, except a missing listener, which is silent. A fixed module
            // value is passed instead of the moduleWorkEnum argument.
            if (isWeixinAvilible(activity)) {
                if (isChoice) {
                    if (getWxListener()) {
                        wxDialogListener?.toWeChatLoginOnClick(
                            activity,
                            DialogEnum.DIALOG_GET_WECHART,
                            ModuleWorkEnum.DIALOG_GET_RED_PART_MONEY
                        )
                    }
                } else {
                    "请先同意隐私政策".toast()
                }
            } else {
                "请先安装微信".toast()
            }
        }

        // Opens an in-app web page; this dialog stays open underneath and is not dismissed.
        dialogView.findViewById<TextView>(R.id.dialog_base_we_login_user_protocol_tv).setOnClickListener {
            //用户协议
            ActivityWeb.startActivity(activity, "https://docs.example/doc/user-agreement", "用户协议")
        }

        dialogView.findViewById<TextView>(R.id.dialog_base_we_login_privacy_tv).setOnClickListener {
            //隐私说明
            ActivityWeb.startActivity(activity, "https://docs.example/doc/privacy-notice", "隐私说明")
        }


        return dialog
    }

    /**
     * Scans every installed package with flags 0 and returns true at the first whose name equals
     * the fixed package string; an empty list gives false.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }
        return false
    }


    /**
     * Reuses the take-money layout, shows box2 and the plain-coin link, and hides the close icon.
     * While that icon is GONE, the dialog closes only through the coin link or the caller.
     */
    override fun getVideoTimeGiftDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog {
        val dialogView = View.inflate(activity, R.layout.dialog_take_money2, null)
        val dialog = getTraBaseDialog(activity, dialogView)
        dialogView.findViewById<TextView>(R.id.dialog_take_money_continue_tv)
            .text = "全部收下"
        dialogView.findViewById<TextView>(R.id.base_video_money_title_tv)
            .text = "观看时长奖励"

        dialogView.findViewById<ImageView>(R.id.box2).visibility=View.VISIBLE
        dialogView.findViewById<ImageView>(R.id.dialog_base_close).visibility=View.GONE
        dialogView.findViewById<TextView>(R.id.get_pt_coin_tx).visibility=View.VISIBLE
        dialog.setOnDismissListener {
            if (getWasDisListener()) {
                disDialogListener?.dialogDismiss(DialogEnum.DIALOG_TIME_GIFT, moduleWorkEnum)
            }
        }

        dialog.setOnShowListener {
            if (dialog.isShowing) {
                // Both listeners must be set. With only the video-time listener present, the four
                // text views keep their layout defaults.
                if (getBaseListener() && getVideoTimeListener()) {
                    mDialogVideoTimeListener?.dialogUpdateMoney(
                        DialogEnum.DIALOG_TIME_GIFT,
                        dialogView.findViewById(R.id.tx_title),
                        dialogView.findViewById(R.id.tx1),
                        dialogView.findViewById(R.id.tx_tip),
                        dialogView.findViewById(R.id.get_pt_coin_tx),
                        moduleWorkEnum
                    )
                }
            }
            if (dialog.isShowing) {
                if (getWasSListener()) {
                    showDialogListener?.dialogShow(DialogEnum.DIALOG_TIME_GIFT, moduleWorkEnum)
                }
            }
        }


        //关闭红包提示页面按钮
        val closeIv = dialogView.findViewById<ImageView>(R.id.dialog_base_close)
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        //看视频领取奖励
        val videoBox = dialogView.findViewById<LinearLayout>(R.id.dialog_base_open_box_ll)
        videoBox.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogShowAd(DialogEnum.DIALOG_TIME_GIFT, moduleWorkEnum)
            }
        }

        //收下一般奖励
        val timeSee = dialogView.findViewById<TextView>(R.id.get_pt_coin_tx)
        // Claims the ordinary reward: dialogGetCoin runs first, then dismiss() triggers
        // dialogDismiss with DIALOG_TIME_GIFT.
        timeSee.setOnClickListener {
            if (getBaseListener()) {
                baseDialogListener?.dialogGetCoin(DialogEnum.DIALOG_TIME_GIFT, moduleWorkEnum)
            }
            dialog.dismiss()
        }

        timeSee.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        return dialog
    }

    /**
     * Used by most builders. Back presses and outside taps cannot close the dialog, so every
     * dialog built on it closes only through its own buttons or the caller.
     */
    private fun getBaseDialog(activity: Activity, dialogView: View): Dialog {
        val dialog = Dialog(activity, R.style.BaseDialogStyle)
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)

        val lp = window?.getAttributes()
        val dm = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        lp?.width = dm.widthPixels
        lp?.height = dm.heightPixels
        window?.setAttributes(lp)
        return dialog
    }


    /**
     * Uses getRealMetrics, which counts system bars, unlike the getMetrics sizing in the dialog
     * builders.
     */
    fun startAnima(activity: Activity, view: View) {
        val dis = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(dis)
        val width = dis.widthPixels
        val height = dis.heightPixels

        //偏移距离
        val toXDelta = width / 2 - UtilDisplay.dip2px(activity, 25f)
        // The status bar height is subtracted so the vertical travel stops below the bar, since
        // the real-metrics height includes it.
        val toYDelta = (height / 2 - UtilDisplay.dip2px(activity, 5f) - UtilDisplay.getStatusBarHeight(activity))
        // Deltas are relative to the view's own position and negated, so a view centred on screen
        // travels up and left toward the top-left corner.
        val translate = TranslateAnimation(0f, -toXDelta.toFloat(), 0f, -toYDelta.toFloat())
        translate.duration = 1000
        // fillAfter holds the view at its end position until onAnimationEnd sets it GONE, so it
        // does not jump back before hiding.
        translate.isFillEnabled = true
        translate.fillAfter = true
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // A factor of 1 gives the standard ease-in curve: slow at first, fastest at the end of the
        // 1000 ms run.
        val interpolator = AccelerateInterpolator(1f)
        translate.interpolator = interpolator
        view.startAnimation(translate)


    }


}
