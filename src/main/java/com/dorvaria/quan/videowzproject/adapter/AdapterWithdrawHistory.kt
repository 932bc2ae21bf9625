/*
 * Binds withdrawal history rows, each with the amount suffixed by the yuan sign, the date string
 * as given, and a status derived from transferFlag. Implementing LoadMoreModule lets the list
 * library attach its load-more paging to this adapter.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.bean.WithdrawHistoryRecord

class AdapterWithdrawHistory(layoutResId: Int = R.layout.item_rv_withdraw, data: MutableList<WithdrawHistoryRecord>? = null) :
    BaseQuickAdapter<WithdrawHistoryRecord, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Status colours are parsed once per adapter instead of on every bind.
     */
    private val colorWithdrawSuc = Color.parseColor("#FF0CDAB7")
    private val colorWithdrawFailed = Color.parseColor("#FFFE404D")
    private val colorWithdrawReview = Color.parseColor("#FFFF8D1A")

    /**
     * Lint is silenced because the amount text is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WithdrawHistoryRecord) {
        val tvAmount: TextView = holder.getView(R.id.tv_withdraw_amount)
        val tvDate: TextView = holder.getView(R.id.tv_withdraw_date)
        val tvState: TextView = holder.getView(R.id.tv_withdraw_state)

        tvAmount.text = "${item.cashAmount}元"
        tvDate.text = item.dateTimes
        when {
            // An empty flag or "0" counts as still pending; any other value, such as "1", shows
            // success.
            item.transferFlag.isNotEmpty() && item.transferFlag != "0" -> {
                tvState.text = "提现成功"
                tvState.setTextColor(colorWithdrawSuc)
            }
            else -> {
                tvState.text = "提现中"
                tvState.setTextColor(colorWithdrawReview)
            }
        }
    }
}
