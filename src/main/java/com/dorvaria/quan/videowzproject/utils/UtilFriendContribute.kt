/*
 * Shared mutable list of text lines, filled at app start according to AppTest.
 */
package com.dorvaria.quan.videowzproject.utils

object UtilFriendContribute {
    val contentList: MutableList<String> = mutableListOf()
}
