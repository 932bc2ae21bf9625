// Stand-in for CheckVersionLib, which Maven Central does not serve: the download notification's
// settings. No notification is shown here, so the setters keep nothing.
package com.allenliu.versionchecklib.v2.builder

class NotificationBuilder private constructor() {
    fun setRingtone(ringtone: Boolean) = this
    fun setIcon(icon: Int) = this
    fun setTicker(ticker: String) = this
    fun setContentTitle(title: String) = this
    fun setContentText(text: String) = this

    companion object {
        @JvmStatic
        fun create() = NotificationBuilder()
    }
}
