// Stand-in for CheckVersionLib, which Maven Central does not serve: called when the APK can't be
// written in the download path.
package com.allenliu.versionchecklib.v2.callback

fun interface ForceUpdateListener {
    fun onForceUpdate()
}
