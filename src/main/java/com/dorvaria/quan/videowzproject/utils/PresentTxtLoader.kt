/*
 * Appends every line of a raw text resource to UtilFriendContribute.contentList; this function
 * does not clear the list, so each call adds the lines again.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context

import com.dorvaria.quan.videowzproject.R

import java.io.InputStreamReader

internal fun loadPresentTxt(context: Context) {
    context.resources.openRawResource(R.raw.friend_contribute)
            .run { InputStreamReader(this) }
            .use { reader ->
                reader.readLines().forEach { line ->
                    UtilFriendContribute.contentList.add(line)
                }
            }
}
