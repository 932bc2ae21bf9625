/*
 * Checks start-up loading: once Robolectric has created the App, the lines of the
 * friend_contribute raw file must be the tail of UtilFriendContribute.contentList.
 */
package com.dorvaria.quan.videowzproject

import com.dorvaria.quan.videowzproject.utils.UtilFriendContribute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startLoadsFriendContributeLines() {
        val app = RuntimeEnvironment.getApplication()
        val lines = app.resources.openRawResource(R.raw.friend_contribute).reader().readLines()
        assertTrue(lines.isNotEmpty())
        // Only the tail is compared, because the list lives in a singleton that nothing here
        // clears and may still hold lines from earlier App starts in the same JVM.
        assertEquals(lines, UtilFriendContribute.contentList.takeLast(lines.size))
    }
}
