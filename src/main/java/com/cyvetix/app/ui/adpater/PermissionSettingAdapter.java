/*
 * Lists permission entries with a title, subtitle and an action button whose look follows the
 * entry's status. The button can be hidden, a filled orange quick-setup button, orange text
 * leading to settings, or a grey disabled done state. Taps on the button go to one optional
 * listener as the row position.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdapterBean;

import app.listener.NoRepeatClickListener;

import java.util.List;

public class PermissionSettingAdapter extends BaseRecyclerAdapter<AdapterBean> {

    public PermissionSettingAdapter(Context context, List<AdapterBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_permission_item_layout;
    }

    private OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, AdapterBean item) {
        holder.setText(R.id.permission_item_title, item.getTitle());
        holder.setText(R.id.permission_item_subtitle, item.getSubtitle());

        Button opera = holder.getButton(R.id.opera);
        int status = item.getStatus();
        // Each case sets visibility, text, colour, background and enabled state together, because
        // the button is recycled. A status outside 0 to 3 matches no case and keeps whatever the
        // previous row left.
        switch (status) {
            case 0:
                opera.setVisibility(View.GONE);
                break;
            //快速设置
            case 1:
                opera.setVisibility(View.VISIBLE);
                opera.setText("快速设置");
                opera.setTextColor(getContext().getResources().getColor(R.color.white));
                opera.setBackgroundResource(R.drawable.action_button_orange_round);
                opera.setEnabled(true);
                break;
            //去设置
            case 2:
                opera.setVisibility(View.VISIBLE);
                opera.setText("去设置");
                opera.setTextColor(getContext().getResources().getColor(R.color.orange_middle));
                opera.setBackground(null);
                opera.setEnabled(true);
                break;
            //已设置
            case 3:
                opera.setVisibility(View.VISIBLE);
                opera.setText("已设置");
                opera.setTextColor(getContext().getResources().getColor(R.color.c_666666));
                opera.setBackground(null);
                // Disabled, so the done state delivers no taps even though the listener below is
                // still attached.
                opera.setEnabled(false);
                break;
        }

        // The listener is attached for every status. The host receives only the bound position,
        // not the entry.
        opera.setOnClickListener(new NoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemButtonClickListener(position);
                }
            }
        });
    }

    public interface OnItemButtonClickListener {
        void onItemButtonClickListener(int pos);
    }
}
