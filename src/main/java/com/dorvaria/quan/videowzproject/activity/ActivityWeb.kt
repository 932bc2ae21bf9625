/*
 * Opens a page in a WebView. startActivity packs the URL and title into the intent, and onCreate
 * reads them back, using empty strings when they are missing. A tap anywhere on the toolbar
 * finishes the activity.
 */
package com.dorvaria.quan.videowzproject.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.view.CustomToolBar

/**
 * Shows a web page under a toolbar with its title; a tap on the toolbar closes the page.
 */
class ActivityWeb : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val toolBar = findViewById<CustomToolBar>(R.id.web_toolbar)
        // A missing title shows as an empty bar title rather than failing.
        toolBar.setCustomBarTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        toolBar.setCustomBarClickListener { finish() }
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun startActivity(context: Context, url: String, title: String) {
            val intent = Intent(context, ActivityWeb::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK. ActivityWebTest starts it this way.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
