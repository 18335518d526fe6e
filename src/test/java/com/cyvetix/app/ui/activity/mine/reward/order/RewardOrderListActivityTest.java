/*
 * Covers two reward screens on their own. The order list of campaign "A1" is opened directly with
 * an activity_id extra. Then an invite campaign, built from JSON, is handed to the invite-detail
 * screen, whose action button opens the recommend screen. There, ll_yes must become visible and
 * the amount must contain 50.00.
 */
package com.cyvetix.app.ui.activity.mine.reward.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.google.gson.Gson;
import com.cyvetix.app.ui.activity.mine.reward.detail.invite.RewardDetailInviteActivity;
import com.cyvetix.app.ui.activity.mine.reward.recommend.RewardRecommendActivity;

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
public class RewardOrderListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void campaignOrdersAndTheInviteOfferAreShown() {
        Driver.login("101", "13800000000");
        // The Intent carries only activity_id "A1", the same extra the detail screen would pass.
        Intent fromDetail = new Intent(RuntimeEnvironment.getApplication(), RewardOrderListActivity.class).putExtra("activity_id", "A1");
        RewardOrderListActivity orders = Robolectric.buildActivity(RewardOrderListActivity.class, fromDetail).setup().get();
        // Waits until the adapter holds the single order of campaign A1, then checks that its
        // order-number text is shown in the list.
        assertTrue(Backend.waitFor(() -> orders.orderAdapter.getData().size() == 1));
        assertTrue(Driver.listShows(orders.recyclerView, "订单编号：O1990"));

        // the invite campaign as the reward list delivers it
        RewardBean invite = new Gson().fromJson("{\"id\":\"A2\",\"type\":3,\"title\":\"邀请好友\"}", RewardBean.class);
        // The bean goes in as the rewardBean extra. Its type 3 is what routes the action button to
        // the recommend screen in this flow.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), RewardDetailInviteActivity.class).putExtra("rewardBean", invite);
        RewardDetailInviteActivity detail = Robolectric.buildActivity(RewardDetailInviteActivity.class, toDetail).setup().get();
        // Driver.tap is used here instead of performClick, for the action button that starts the
        // next screen.
        Driver.tap(detail.findViewById(R.id.btn_reward_action));
        Intent next = shadowOf(detail).getNextStartedActivity();
        RewardRecommendActivity recommend = Robolectric.buildActivity(RewardRecommendActivity.class, next).setup().get();
        // ll_yes turns visible only after the recommend screen's data has loaded, so the amount is
        // read once it appears.
        assertTrue(Backend.waitFor(() -> recommend.findViewById(R.id.ll_yes).getVisibility() == View.VISIBLE));
        assertTrue(((TextView) recommend.findViewById(R.id.tv_money)).getText().toString().contains("50.00"));
    }
}
