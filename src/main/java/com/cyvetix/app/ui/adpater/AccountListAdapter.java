/*
 * Fills each account-record row from an AccountListBean: category as the title, creation time,
 * money with the yuan sign, and a status text. One status value from getAssociated_pipeline drives
 * three StatusUtil lookups: the money colour, the status text and the status colour. Rows with the
 * same status therefore always look alike.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AccountListBean;

import app.util2.StatusUtil;

import java.util.List;

/**
 * 账户流水 / 提现记录的列表：类型、时间、金额和状态。金额按服务端给的文本原样显示。
 */
public class AccountListAdapter extends BaseRecyclerAdapter<AccountListBean> {

    public AccountListAdapter(Context context, List<AccountListBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_account_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, AccountListBean item) {
        holder.setText(R.id.tv_title, item.getTransaction_category());
        holder.setText(R.id.tv_time, item.getCreated_at());
        // One status gives the amount colour, the status text and its colour, as on the detail page.
        int status = item.getAssociated_pipeline();
        // The amount string is shown as received with only the sign added in front, so a value of
        // 12.50 appears as ¥12.50.
        holder.setText(R.id.tv_money, "¥" + item.getMoney());
        holder.getTextView(R.id.tv_money).setTextColor(ContextCompat.getColor(getContext(), StatusUtil.getBalanceColorResId(status)));
        holder.setText(R.id.tv_status, StatusUtil.getWithdrawStatusText(status));
        holder.getTextView(R.id.tv_status).setTextColor(ContextCompat.getColor(getContext(), StatusUtil.getStatusColorResId(status)));
    }
}
