// Stand-in for CheckVersionLib, which Maven Central does not serve: hands out download builders
// and cancels the running downloads.
package com.allenliu.versionchecklib.v2

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData

class AllenVersionChecker private constructor() {
    private val missions = mutableListOf<DownloadBuilder>()

    fun downloadOnly(uiData: UIData): DownloadBuilder = DownloadBuilder(this)

    internal fun started(mission: DownloadBuilder) = synchronized(missions) { missions.add(mission) }

    internal fun ended(mission: DownloadBuilder) = synchronized(missions) { missions.remove(mission) }

    fun cancelAllMission() {
        synchronized(missions) {
            missions.forEach { it.cancel() }
            missions.clear()
        }
    }

    companion object {
        private val instance = AllenVersionChecker()

        @JvmStatic
        fun getInstance() = instance
    }
}
