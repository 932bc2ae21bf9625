// Stand-in for CheckVersionLib, which Maven Central does not serve: the dialog's data. No dialog
// is shown here, so it holds nothing.
package com.allenliu.versionchecklib.v2.builder

class UIData private constructor() {
    companion object {
        @JvmStatic
        fun create() = UIData()
    }
}
