/*
 * Starts ActivityWeb through its helper from the application context, then builds the activity
 * from the captured intent. It checks the bar title, the loaded URL, and that a toolbar tap
 * finishes the activity.
 */
package com.dorvaria.quan.videowzproject.activity

import android.webkit.WebView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ActivityWebTest : RobolectricBase() {

    @Test
    fun showsTitleLoadsUrlAndClosesOnToolbarTap() {
        ActivityWeb.startActivity(RuntimeEnvironment.getApplication(), "http://files.example/a.html", "说明")
        // nextStarted returns the intent that startActivity actually produced, so the real extras
        // are under test.
        val web = Robolectric.buildActivity(ActivityWeb::class.java, nextStarted()).setup().get()
        assertEquals("说明", web.findViewById<TextView>(R.id.barTitle).text.toString())
        assertEquals("http://files.example/a.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        tap(web.findViewById(R.id.web_toolbar))
        assertTrue(web.isFinishing)
    }
}
