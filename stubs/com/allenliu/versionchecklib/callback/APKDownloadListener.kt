// Stand-in for CheckVersionLib, which Maven Central does not serve: the download listener.
package com.allenliu.versionchecklib.callback

import java.io.File

interface APKDownloadListener {
    fun onDownloading(progress: Int)

    fun onDownloadSuccess(file: File?)

    fun onDownloadFail()
}
