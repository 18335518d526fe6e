/*
 * Callback the reward order presenter uses to hand the screen its loaded list of orders.
 */
package ordercontract;

import com.cyvetix.app.bean.OrderBean;

import java.util.List;

import mvp.BaseView;

/**
 * Reward order list screen (RewardOrderListActivity).
 */
public interface OrderListView extends BaseView {

    void showOrders(List<OrderBean> list);

}
