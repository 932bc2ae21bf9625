/*
 * Robolectric tests for CustomToolBar: one builds it from an attribute set and checks that
 * background, title color, back icon and title each take their attribute, the other builds it with
 * no attributes and checks the defaults, the title setter and the click listener.
 */
package com.dorvaria.quan.videowzproject.view

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.RobolectricBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CustomToolBarTest : RobolectricBase() {

    @Test
    fun showsItsFourAttributes() {
        // Attribute values are resource references or plain text, resolved by the bar when it
        // reads its styled attributes.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.barBackground, "@color/protocol_link")
            .addAttribute(R.attr.barFontColor, "@color/text_dark")
            .addAttribute(R.attr.barIcon, "@mipmap/ic_launcher_jx")
            .addAttribute(R.attr.barTitle, "我的")
            .build()
        val bar = CustomToolBar(activity, attrs)
        val title = bar.findViewById<TextView>(R.id.barTitle)
        assertEquals(activity.getColor(R.color.protocol_link), (bar.background as ColorDrawable).color)
        assertEquals(activity.getColor(R.color.text_dark), title.currentTextColor)
        // createdFromResId shows which resource the back icon drawable was loaded from.
        assertEquals(R.mipmap.ic_launcher_jx, shadowOf(bar.findViewById<ImageView>(R.id.back_icon).drawable).createdFromResId)
        assertEquals("我的", title.text.toString())
    }

    @Test
    fun defaultsTitleChangeAndClicks() {
        val bar = CustomToolBar(activity)
        val title = bar.findViewById<TextView>(R.id.barTitle)
        // Without attributes the title is empty and the background falls back to colorPrimaryDark.
        assertEquals("", title.text.toString())
        assertEquals(activity.getColor(R.color.colorPrimaryDark), (bar.background as ColorDrawable).color)
        bar.setCustomBarTitle("设置")
        assertEquals("设置", title.text.toString())
        var taps = 0
        bar.setCustomBarClickListener { taps++ }
        // The listener is set on the bar, and one tap on the bar view itself counts once.
        tap(bar)
        assertEquals(1, taps)
    }
}
