/*
 * Groups the callback interfaces for dialog events: WeChat login taps, money display, ad and coin
 * requests, and dismiss and show notices. Each callback carries both the DialogEnum and the
 * ModuleWorkEnum, so one listener can handle several dialogs and tell which dialog, in which
 * module, fired it.
 */
package com.dorvaria.quan.videowzproject.view.dialog

import android.app.Activity
import android.widget.TextView

import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum

/**
 * The listeners that DialogUtils reports to.
 */
interface DialogListener {

    interface DialogWeChatListener {
        fun toWeChatLoginOnClick(activity: Activity, dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
    }

    interface DialogBaseListener {
        /**
         * The dialog hands over its own money and coin TextViews, and the listener fills in the
         * amounts.
         */
        fun dialogUpdateMoney(dialogEnum: DialogEnum, moneyTv: TextView, coinTv: TextView, moduleWorkEnum: ModuleWorkEnum)
        fun dialogShowAd(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
        fun dialogGetCoin(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
        fun dialogOnClickDismiss(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
    }

    interface DialogVideoTimeListener {
        /**
         * The time-gift variant passes four TextViews, for the title, amount, tip and get-coin
         * button.
         */
        fun dialogUpdateMoney(
            dialogEnum: DialogEnum,
            titleTv: TextView,
            moneyTv: TextView,
            tipTv: TextView,
            getCoinTv: TextView,
            moduleWorkEnum: ModuleWorkEnum
        )
    }

    interface DialogWasDListener {
        fun dialogDismiss(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
    }

    interface DialogWasSListener {
        fun dialogShow(dialogEnum: DialogEnum, moduleWorkEnum: ModuleWorkEnum)
    }
}
