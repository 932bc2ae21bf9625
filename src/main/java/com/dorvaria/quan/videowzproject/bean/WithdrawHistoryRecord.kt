/*
 * One withdrawal history row, with its amount, date and transfer flag all kept as strings.
 */
package com.dorvaria.quan.videowzproject.bean

data class WithdrawHistoryRecord(val cashAmount: String, val dateTimes: String, val transferFlag: String)
