package com.cyvetix.app.ui.activity.mine.reward.detail.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class RewardDetailInviteActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public RewardDetailInviteActivity target;
    public View viewBtnAction;

    @UiThread
    public RewardDetailInviteActivity_ViewBinding(final RewardDetailInviteActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tvRewardTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvContent'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tvReward'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_reward_action, "field 'btnAction' and method 'onClickAction'");
        target.btnAction = Utils.castView(view, R.id.btn_reward_action, "field 'btnAction'", Button.class);
        this.viewBtnAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAction();
            }
        });
    }

    @Override
    public void unbind() {
        RewardDetailInviteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvRewardTitle = null;
        target.tvContent = null;
        target.tvReward = null;
        target.btnAction = null;
        this.viewBtnAction.setOnClickListener(null);
        this.viewBtnAction = null;
        super.unbind();
    }
}
