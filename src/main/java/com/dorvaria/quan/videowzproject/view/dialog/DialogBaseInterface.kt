/*
 * Factory contract for the app's dialogs. Each method builds a Dialog for the given activity and
 * returns it to the caller. Every method except getRuleDialog also takes the ModuleWorkEnum of the
 * module the dialog serves.
 */
package com.dorvaria.quan.videowzproject.view.dialog

import android.app.Activity
import android.app.Dialog

import com.dorvaria.quan.videowzproject.fragment.ModuleWorkEnum

interface DialogBaseInterface {
    fun getBoxDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getBoxDialog2(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getGiveUserDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getMoneyDialog2(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getTakeMoneySuccessDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getRedDetailDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getRuleDialog(activity: Activity): Dialog
    fun getWeChatLoginDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
    fun getVideoTimeGiftDialog(activity: Activity, moduleWorkEnum: ModuleWorkEnum): Dialog
}
