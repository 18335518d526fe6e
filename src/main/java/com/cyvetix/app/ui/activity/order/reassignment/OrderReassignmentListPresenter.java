/*
 * Fetches the current user's reassignment records and the detail of one record, and passes each
 * result straight to the view. Both calls use the same chain: create OrderApi from the shared
 * ApiClient, apply the app's schedulers, bind the subscription to the presenter lifecycle, and
 * subscribe with an ApiObserver that wraps the view.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderReassignmentBean;
import com.cyvetix.app.bean.OrderReassignmentDetailBean;

import java.util.List;

import app.api.OrderApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.reassign.ReassignmentListPresenter;
import app.reassign.ReassignmentListView;
import app.util.AppPrefs;

public class OrderReassignmentListPresenter extends BaseRxPresenter<ReassignmentListView> implements ReassignmentListPresenter {

    public OrderReassignmentListPresenter(ReassignmentListView view) {
        super(view);
    }

    public void loadList(int page) {
        // The user id comes from AppPrefs and the page size is fixed at 10. The page is sent
        // exactly as given, so the caller owns the paging.
        ApiClient.getInstance().create(OrderApi.class).getReassignmentList(AppPrefs.getUid(), page, 10)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<OrderReassignmentBean>>(getView()) {
                    @Override
                    public void onSuccess(List<OrderReassignmentBean> items) {
                        // The list reaches the view unchanged; the view decides whether to replace
                        // the rows, append them or show the empty state.
                        OrderReassignmentListPresenter.this.getView().showReassignmentList(items);
                    }
                });
    }

    public void loadDetail(String id) {
        // The record id is sent as a string together with the user id from AppPrefs.
        ApiClient.getInstance().create(OrderApi.class).getReassignmentInfo(AppPrefs.getUid(), id)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderReassignmentDetailBean>(getView()) {
                    @Override
                    public void onSuccess(OrderReassignmentDetailBean bean) {
                        OrderReassignmentListPresenter.this.getView().showDetail(bean);
                    }
                });
    }
}
