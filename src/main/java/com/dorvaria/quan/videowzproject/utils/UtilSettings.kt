/*
 * Opens the system settings screen for this app.
 */
package com.dorvaria.quan.videowzproject.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object UtilSettings {
    /**
     * Opens the system settings page of this app.
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI tells the details-settings action which app's page to show.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
