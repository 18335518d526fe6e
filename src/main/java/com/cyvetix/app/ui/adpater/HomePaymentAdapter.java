/*
 * Binds NoticeBean title and content to each card and reports close-button taps through a single
 * listener, passing the position the card had when it was bound.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.NoticeBean;

import java.util.List;

/**
 * Home payment cards: title and content, with a close button that reports the card's position;
 * the home page then closes the payment and removes the card with delete.
 */
public class HomePaymentAdapter extends BaseRecyclerAdapter<NoticeBean> {

    /**
     * Null until it is set; a close tap without a listener does nothing.
     */
    private OnPaymentItemClickListener onPaymentItemClickListener;

    public HomePaymentAdapter(Context context, List<NoticeBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_payment;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position, NoticeBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // Each bind replaces the previous listener, so a recycled card carries its current
        // position.
        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaymentItemClickListener != null) {
                    // The value is the position from this row's most recent bind, not a live
                    // lookup.
                    onPaymentItemClickListener.onPaymentItemClick(position);
                }
            }
        });
    }

    public void setOnPaymentItemClickListener(OnPaymentItemClickListener onPaymentItemClickListener) {
        this.onPaymentItemClickListener = onPaymentItemClickListener;
    }

    public interface OnPaymentItemClickListener {
        void onPaymentItemClick(int position);
    }
}
