/*
 * Logs driver 101 in, opens the rewards screen, taps the "冲单奖" campaign in the first tab's list
 * and checks the invite-detail screen it opens. The first entry of the activity's fragments list
 * is the running-campaigns RewardListFragment, whose adapter fills asynchronously.
 */
package com.cyvetix.app.ui.activity.mine.reward.main;

import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.reward.detail.invite.RewardDetailInviteActivity;
import com.cyvetix.app.ui.fragment.reward.RewardListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void runningCampaignOpensItsDetailWithTheReward() {
        Driver.login("101", "13800000000");
        RewardActivity rewards = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // Index 0 of fragments is cast straight to RewardListFragment, so reordering the tabs
        // breaks this line.
        RewardListFragment running = (RewardListFragment) rewards.fragments.get(0);
        // The adapter may still be null right after setup, so the null check comes before the size
        // check of the three campaigns.
        assertTrue(Backend.waitFor(() -> running.adapter != null && running.adapter.getData().size() == 3));

        Driver.tapRow(running.getView().findViewById(R.id.f_recyclerView), "冲单奖");
        // The detail Intent is read from the application's queue of started activities, not from
        // the rewards activity's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RewardDetailInviteActivity detail = Robolectric.buildActivity(RewardDetailInviteActivity.class, next).setup().get();
        TextView reward = detail.findViewById(R.id.tv_reward_money);
        // The earned amount loads asynchronously and is polled; the campaign text on the next line
        // is read only once that load has finished.
        assertTrue(Backend.waitFor(() -> "已得奖励：0.00".equals(reward.getText().toString())));
        assertEquals("本周完成 20 单奖励 100 元", ((TextView) detail.findViewById(R.id.tv_reward_content)).getText().toString());
    }
}
