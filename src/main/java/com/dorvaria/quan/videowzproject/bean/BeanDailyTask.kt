/*
 * Data for one daily task row, linked by sceneCode to its stored progress.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanDailyTask(
    val title: String,
    val desc: String,
    val sceneCode: String,
    val qualifyNum: Int,
    val predictCoinNum: Int,
    val virtualCoinNum: Boolean
)
