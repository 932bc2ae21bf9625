// Stand-in for the app's base library (com.aa.base), which no registry serves: the toast helpers
// that the kit calls, shown as an Android Toast with the application context that App hands over.
package com.aa.base

import android.content.Context
import android.widget.Toast

private lateinit var toastContext: Context

fun initToast(context: Context) {
    toastContext = context.applicationContext
}

fun toast(msg: String) {
    Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastText")
fun String.toast() = toast(this)
